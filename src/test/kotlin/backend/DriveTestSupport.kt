package backend

import android.accounts.Account
import android.content.Context
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import drive.DriveServer
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
    companion object {
        var drive: DriveServer? = null

        @JvmStatic
        @Implementation
        fun getToken(context: Context, accountName: String?, scope: String): String {
            val account = Account(accountName, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE)
            if (GoogleSignIn.getLastSignedInAccount(context)?.email != account.name) throw GoogleAuthException("BadUsername")
            return drive?.issueToken(account.name) ?: throw IOException("NetworkError")
        }

        @JvmStatic
        @Implementation
        fun clearToken(context: Context, token: String) {
            drive?.revokeToken(token)
        }
    }
}

fun startDrive(context: Context): DriveServer {
    goOnline(context)
    return DriveServer().start().also { ShadowGoogleAuthUtil.drive = it }
}

fun signInToGoogle(context: Context, email: String) {
    val scope = Scope(DriveScopes.DRIVE_APPDATA)
    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(scope).build()
    Storage.getInstance(context).saveDefaultGoogleSignInAccount(
        GoogleSignInAccount.fromAccount(Account(email, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE)).requestExtraScopes(scope), options
    )
}
