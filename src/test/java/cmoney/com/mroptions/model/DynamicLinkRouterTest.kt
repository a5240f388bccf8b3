/*
 * Checks how DynamicLinkRouter.fromDeepLinkUri turns a link's query into a route. Scope and color
 * pages carry a sub-page enum, and web pages carry an article URL. A sub-page that can't be read,
 * or isn't known, becomes UNKNOWN, while an unknown page gives null. Every case goes through
 * route, so only the query changes.
 */
package cmoney.com.mroptions.model

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicLinkRouterTest {
    private fun route(query: String) = DynamicLinkRouter.fromDeepLinkUri(Uri.parse("https://link.example/open?$query"))

    @Test
    fun scopeColorAndWebPagesRoute() {
        assertEquals(StethoscopeSubPage.TwStockIndexes, (route("page=scope&subpage=1") as DynamicLinkRouter.Scope).subPage)
        assertEquals(DiagnosisSubPage.ActualDiagnosis, (route("page=color&subpage=1") as DynamicLinkRouter.Diagnosis).subPage)
        val article = route("page=web&nid=42") as DynamicLinkRouter.Article
        assertTrue(article.url.endsWith("nid=42"))
    }

    @Test
    fun badSubpageGivesUnknownAndUnknownPageGivesNoRoute() {
        assertEquals(StethoscopeSubPage.UNKNOWN, (route("page=scope&subpage=x") as DynamicLinkRouter.Scope).subPage)
        assertEquals(DiagnosisSubPage.UNKNOWN, (route("page=color&subpage=9") as DynamicLinkRouter.Diagnosis).subPage)
        assertNull(route("page=shop"))
        // An empty query has no page parameter at all, and it gives no route, just like an unknown
        // page.
        assertNull(route(""))
    }
}
