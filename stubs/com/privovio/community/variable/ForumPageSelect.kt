/*
 * Stand-in for the community library's ForumPageSelect (com.privovio.community): the forum pages' choice; the app
 * takes its defaults, and the stand-in has none to offer.
 */
package com.privovio.community.variable

import java.io.Serializable

class ForumPageSelect : Serializable
