/*
 * Labels the two kinds of reward: medal and achievement.
 */
package app.analytics

enum class RewardType(val label: String) {

    MEDAL("Medal"),

    ACHIEVEMENT("Achievement");

}
