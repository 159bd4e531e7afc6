/*
 * Returns the shared UserOnboardingRepository.instance as a function object, so the ViewModel can
 * pass it straight to lazy.
 */
package app.useronboarding

import repository.UserOnboardingRepository

internal object UserOnboardingRepositoryProvider : () -> UserOnboardingRepository {

    override fun invoke(): UserOnboardingRepository {
        return UserOnboardingRepository.instance
    }
}
