/*
 * Exposes integer settings 76 through 83 as booleans, each true only when getIntSetting returns 1,
 * with 1 passed as its second argument.
 */
package app.calllog

import app.contacts2.getIntSetting

fun isFlag76Enabled() = getIntSetting(76, 1) == 1
fun isFlag77Enabled() = getIntSetting(77, 1) == 1
fun isFlag78Enabled() = getIntSetting(78, 1) == 1
fun isFlag79Enabled() = getIntSetting(79, 1) == 1
fun isFlag80Enabled() = getIntSetting(80, 1) == 1
fun isFlag81Enabled() = getIntSetting(81, 1) == 1
fun isFlag82Enabled() = getIntSetting(82, 1) == 1
fun isFlag83Enabled() = getIntSetting(83, 1) == 1
