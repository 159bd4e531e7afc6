package backend

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.google.firebase.FirebaseApp
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import io.realm.Realm
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

fun startBackend(context: Context): BackendServer {
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    Realm.init(context)
    for (holder in listOf(AuxiliaryRealm, ProfileRealm)) {
        val realm = holder.realm
        val file = File(realm.path)
        realm.close()
        file.delete()
    }
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    goOnline(context)
    return BackendServer().start()
}

fun goOnline(context: Context) {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    listOf(
        NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
        NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED
    ).forEach { shadowOf(capabilities).addCapability(it) }
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
}

fun BackendServer.signIn(context: Context, countryCode: String, number: Long): String {
    val application = context.applicationContext as android.app.Application
    app.auth2.LoginRepository().sendOtp(countryCode, number.toString(), application)
    val result = app.auth2.OtpRepository().verifyOtp(context, countryCode, number.toString(), lastOtp(countryCode, number)!!)
    return (result as api.ApiResult.Success).data.userObjectId
}
