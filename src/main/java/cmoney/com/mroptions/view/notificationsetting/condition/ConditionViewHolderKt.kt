package cmoney.com.mroptions.view.notificationsetting.condition
