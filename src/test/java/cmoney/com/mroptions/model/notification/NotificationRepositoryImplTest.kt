package cmoney.com.mroptions.model.notification

import android.app.Application
import cmoney.com.mroptions.di.appModule
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.notification2.di.notification2ServiceModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationRepositoryImplTest {
    @get:Rule
    val data = TemporaryFolder()
    private lateinit var server: StubServer

    @Before
    fun start() {
        File(data.root, "alert-conditions.json").writeText(
            """{"option": [
                 {"strategyId": 1, "strategyName": "近週能量", "allValues": [40, 50, 60], "defaultValues": [50], "monitorValues": [60]},
                 {"strategyId": 2, "strategyName": "近月能量", "allValues": [40, 50, 60], "defaultValues": [50]}],
               "spotGoods": [
                 {"strategyId": 3, "strategyName": "現貨支撐力道", "allValues": [40, 50, 60], "defaultValues": [40, 50, 60], "monitorValues": []}]}"""
        )
        server = StubServer(data.root).start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(backendBaseModule, identityProviderServiceModule, notification2ServiceModule, appModule))
        }
        getKoin().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    private fun signIn(memberGuid: String) = runBlocking { getKoin().get<IdentityProviderWeb>().login(memberGuid).getOrThrow() }

    private fun repository() = getKoin().get<NotificationRepository>()

    @Test
    fun listsTheMembersConditionsAndKeepsItsUpdates() = runBlocking {
        signIn("member-1")
        val list = repository().getConditionList().getOrThrow()
        // options first, then spot goods; the row without monitorValues is dropped
        assertEquals(listOf(1 to NotificationType.OPTION, 3 to NotificationType.SPOT_GOODS), list.map { it.strategyId to it.type })
        assertEquals(listOf(60), list[0].monitorValues)

        val changed = list.map { it.copy(monitorValues = if (it.strategyId == 1) listOf(40, 50) else listOf(40, 50, 60)) }
        assertTrue(repository().updateConditionList(changed).isSuccess)
        assertEquals(listOf(listOf(40, 50), listOf(40, 50, 60)), repository().getConditionList().getOrThrow().map { it.monitorValues })

        // another member still has the conditions it starts with
        signIn("member-2")
        assertEquals(listOf(listOf(60), listOf()), repository().getConditionList().getOrThrow().map { it.monitorValues })
    }

    @Test
    fun aValueTheStrategyDoesNotOfferFailsAndChangesNothing() = runBlocking {
        signIn("member-1")
        val option = repository().getConditionList().getOrThrow().first()
        val failure = repository().updateConditionList(listOf(option.copy(monitorValues = listOf(45)))).exceptionOrNull()
        assertTrue(failure is ServerException)
        assertEquals(listOf(60), repository().getConditionList().getOrThrow().first().monitorValues)
    }
}
