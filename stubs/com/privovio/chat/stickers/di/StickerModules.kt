/*
 * Stand-in for the chat library's sticker Koin modules (com.privovio.chat.stickers.di) that the app loads. The
 * stand-in chat room has no stickers, and the app asks these modules for nothing, so they are empty.
 */
package com.privovio.chat.stickers.di

import org.koin.core.module.Module
import org.koin.dsl.module

val stickerConfigModule: Module = module { }

val stickerViewModelModule: Module = module { }
