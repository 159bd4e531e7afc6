package app.initialsync

class InitialSyncLauncher {

    interface ContractorCountListener {
        fun onBasicUpdate(requestCode: Int, max: Int)

        fun onCompleteUpdate(requestCode: Int, progress: Int)
    }
}
