/*
 * Maps each known contact account kind to the account name string that a device's contacts
 * provider reports for it, covering the default, SIM, local-phone and synced accounts of several
 * device makers.
 */
package app.contacts

/**
 * Account types used by the contact providers of different devices.
 */
enum class AccountType(
    val accountName: String?
) {
    ACCOUNT_TYPE_GOOGLE("com.google"),
    ACCOUNT_TYPE_LOCALPHONE("com.android.localphone"),
    ACCOUNT_TYPE_LOCALPHONE2("Local Phone Account"),
    ACCOUNT_TYPE_ANDROID_DEFAULT("com.android.contacts.default"),
    ACCOUNT_TYPE_SIM("com.android.sim"),
    ACCOUNT_TYPE_SIM2("USIM Account"),
    ACCOUNT_TYPE_SIM3("SIM Account"),
    ACCOUNT_TYPE_IN_TOUCH_APP("net.mycontactid.accountsync"),
    ACCOUNT_TYPE_XIAOMI("com.xiaomi"),
    ACCOUNT_TYPE_SAMSUNG_LOCAL_PHONE("vnd.sec.contact.phone"),
    ACCOUNT_TYPE_SAMSUNG_SIM("vnd.sec.contact.sim"),
    ACCOUNT_TYPE_SAMSUNG_SIM2("vnd.sec.contact.sim2"),
    ACCOUNT_TYPE_OPPO_LOCAL_PHONE("com.oppo.contacts.device"),
    ACCOUNT_TYPE_OPPO_SIM("com.oppo.contacts.sim"),
    ACCOUNT_TYPE_SONY_LOCAL_PHONE("com.sonyericsson.localcontacts"),
    ACCOUNT_TYPE_SONY_SIM("com.sonyericsson.sdncontacts"),
    ACCOUNT_TYPE_ASUS_LOCAL_PHONE("asus.local.phone"),
    ACCOUNT_TYPE_ASUS_SIM("asus.local.simcard"),
    ACCOUNT_TYPE_HUAWEI_LOCAL_PHONE("com.android.huawei.phone"),
    ACCOUNT_TYPE_HUAWEI_SIM("com.android.huawei.sim"),
    ACCOUNT_TYPE_CELKON_LOCAL_PHONE("sprd.com.android.account.phone"),
    ACCOUNT_TYPE_CELKON_SIM("sprd.com.android.account.usim");

    companion object {
        /**
         * Because this is a getter, each read builds a fresh array with one entry per constant in
         * declaration order, calling values() again for every element; the element type stays
         * String? to match accountName, though every constant here passes a non-null string.
         */
        val allAccountNames get() = Array(values().size) { values()[it].accountName }
    }
}
