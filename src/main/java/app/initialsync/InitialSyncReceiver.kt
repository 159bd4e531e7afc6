package app.initialsync

import android.content.Intent

class InitialSyncReceiver {

    object IntentFactory {
        const val ACTION_CONTRACTOR_DONE = "app.initialsync.CONTRACTOR_DONE"
        const val ACTION_ALL_CONTRACTORS_DONE = "app.initialsync.ALL_CONTRACTORS_DONE"
        const val EXTRA_REQUEST_CODE = "request_code"
        const val EXTRA_BASIC = "basic"

        fun buildContractorIntent(requestCode: Int, basic: Boolean = false): Intent =
            Intent(ACTION_CONTRACTOR_DONE).putExtra(EXTRA_REQUEST_CODE, requestCode).putExtra(EXTRA_BASIC, basic)

        fun buildAllContractorsIntent(basic: Boolean = false): Intent =
            Intent(ACTION_ALL_CONTRACTORS_DONE).putExtra(EXTRA_BASIC, basic)
    }
}
