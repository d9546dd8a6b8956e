/*
 * Text formatting for distances and durations. Distances above 1000 meters become kilometres with
 * two decimals. Durations in seconds are split into hours, minutes and seconds, each padded to two
 * digits. Hours have no cap, so 100 hours stays "100".
 */
package cn.sylato.util

object FormatUtils{

    fun Long.formatMetersToDistance(): String{
        // Exactly 1000 stays "1000m" and 1500 gives "1.50km"; String.format uses the default
        // locale, so the decimal separator may be a comma.
        return if (this > 1000){
            val d = String.format("%.2f", this.toDouble()/1000)
            "${d}km"
        }else{
            "${this}m"
        }
    }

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
        var hours = 0L
        var minutes = 0L
        var seconds = this
        val sb = StringBuilder()
        // Example: 3905 gives minutes 65 and seconds 5, then hours 1 and minutes 5, so the result
        // is "01:05:05".
        if (this >= 60){
            minutes = seconds / 60
            seconds %= 60
            if (minutes >= 60){
                hours = minutes / 60
                minutes %= 60
            }
        }

        if (hours < 10){
            sb.append("0$hours")
        }else{
            sb.append(hours)
        }

        sb.append(":")

        if (minutes < 10){
            sb.append("0$minutes")
        }else{
            sb.append(minutes)
        }

        sb.append(":")

        if (seconds < 10){
            sb.append("0$seconds")
        }else{
            sb.append(seconds)
        }

        return sb.toString()
    }

    /**
     * 格式化时间
     * @receiver 时间，单位秒
     * @return 保留小时分钟，如01:30
     */
    fun Long.formatSecondsToTimeWithoutSecond(): String{
        // Same split as above, but seconds are dropped, not rounded: 119 gives "00:01".
        var hours = 0L
        var minutes = 0L
        var seconds = this
        val sb = StringBuilder()
        if (this >= 60){
            minutes = seconds / 60
            seconds %= 60
            if (minutes >= 60){
                hours = minutes / 60
                minutes %= 60
            }
        }

        if (hours < 10){
            sb.append("0$hours")
        }else{
            sb.append(hours)
        }

        sb.append(":")

        if (minutes < 10){
            sb.append("0$minutes")
        }else{
            sb.append(minutes)
        }

        return sb.toString()
    }

    fun formatTime(hour: Int, minute: Int): String{
        // padStart only adds zeros and never cuts, so 123 stays "123".
        val hourString = hour.toString().padStart(2, '0')
        val minuteString = minute.toString().padStart(2, '0')
        return "$hourString:$minuteString"
    }
}
