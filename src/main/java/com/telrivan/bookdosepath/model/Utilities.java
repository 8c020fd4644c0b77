package com.telrivan.bookdosepath.model;

import unnamed.TextColorHelper;

public class Utilities {


    /**
     * Get Progress Percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        // Both durations are cut to whole seconds before dividing, e.g. 1,500 of 4,000 ms gives
        // 1/4 s, so 25. A total under 1,000 ms gives 0 seconds, and then 0 is returned.
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if (totalSeconds == 0) return 0;

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // The modulus is below 3,600,000, so the int cast before dividing cannot overflow.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            // Minutes are zero-padded. For 3,723,000 ms this gives hours 1, minutes 2, seconds
            // 3, and the minutes print as "02".
            finalTimerString = hours + (minutes < 10 ? ":0" : ":");
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = TextColorHelper.prefixNumber(seconds,"0");
        }else{
            secondsString = TextColorHelper.prefixNumber(seconds,"");
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public int progressToTimer(int progress, int totalDuration) {
        // progress is a percentage. The total is cut to whole seconds first, e.g. 50 of 5,500 ms
        // gives 5 s, then 2.5 truncates to 2, so 2,000 ms.
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
