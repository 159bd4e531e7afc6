package dates

fun isTimeInPast(time: Long): Boolean = time < System.currentTimeMillis()
