package app.contactsync

object ContactSyncManager {

    interface SupervisorReportsListener {
        fun onBasicInProgress(contractor: SyncScheduler.Contractor, contractType: SyncScheduler.ContractType, workSource: SyncScheduler.WorkSource)

        fun onBasicSynced(contractor: SyncScheduler.Contractor, contractType: SyncScheduler.ContractType, workSource: SyncScheduler.WorkSource)

        fun onBasicSyncedAll(contractType: SyncScheduler.ContractType, workSource: SyncScheduler.WorkSource)

        fun onCompleteSynced(contractor: SyncScheduler.Contractor, contractType: SyncScheduler.ContractType, workSource: SyncScheduler.WorkSource)

        fun onCompleteSyncedAll(contractType: SyncScheduler.ContractType, workSource: SyncScheduler.WorkSource)

        fun onFrequentContactsSynced(contractType: SyncScheduler.ContractType, workSource: SyncScheduler.WorkSource)
    }
}
