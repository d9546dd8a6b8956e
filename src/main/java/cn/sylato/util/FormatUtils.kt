package cn.sylato.util

object FormatUtils{

    fun Long.formatMetersToDistance(): String{
        // Exactly 1000 stays "1000m", while 1500 gives "1.50km". String.format uses the default
        // locale, so the decimal mark may be a comma.
        return if (this > 1000){
            val d = String.format("%.2f", this.toDouble()/1000)
            "${d}km"
        }else{
            "${this}m"
        }
    }

    /**
     * Below the threshold the value is truncated, so 999.9 prints as "999m".
     */
    fun Float.formatMetersToDistance(): String{
        return if (this > 1000){
            val d = String.format("%.2f", this/1000)
            "${d}km"
        }else{
            "${this.toInt()}m"
        }
    }

    /**
     * 将秒数格式化为时:分:秒，如01:30:05
     */
    fun Long.formatSecondsToTime(): String{
        var s1 = 0L
        var s2 = 0L
        var s3 = this
        val sb = StringBuilder()
        // Hours are not wrapped at 24, so 5405 gives 01:30:05 and 90005 gives 25:00:05.
        if (this >= 60){
            s2 = s3 / 60
            s3 %= 60
            if (s2 >= 60){
                s1 = s2 / 60
                s2 %= 60
            }
        }

        if (s1 < 10){
            sb.append("0$s1")
        }else{
            sb.append(s1)
        }

        sb.append(":")

        if (s2 < 10){
            sb.append("0$s2")
        }else{
            sb.append(s2)
        }

        sb.append(":")

        if (s3 < 10){
            sb.append("0$s3")
        }else{
            sb.append(s3)
        }

        return sb.toString()
    }

    /**
     * 格式化时间
     * @receiver 时间，单位秒
     * @return 保留小时分钟，如01:30
     */
    fun Long.formatSecondsToTimeWithoutSecond(): String{
        var s1 = 0L
        var s2 = 0L
        var s3 = this
        val sb = StringBuilder()
        // Seconds are dropped, not rounded, so 5459 gives 01:30.
        if (this >= 60){
            s2 = s3 / 60
            s3 %= 60
            if (s2 >= 60){
                s1 = s2 / 60
                s2 %= 60
            }
        }

        if (s1 < 10){
            sb.append("0$s1")
        }else{
            sb.append(s1)
        }

        sb.append(":")

        if (s2 < 10){
            sb.append("0$s2")
        }else{
            sb.append(s2)
        }

        return sb.toString()
    }

    fun formatTime(hour: Int, minute: Int): String{
        val hourString = hour.toString().padStart(2, '0')
        val minuteString = minute.toString().padStart(2, '0')
        return "$hourString:$minuteString"
    }
}
