package com.telvenia.radio.helpers;

import com.telvenia.radio.helpers.gson.GsonHelper;
import com.telvenia.radio.model.Planning;
import com.telvenia.radio.model.PlanningItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Finds the show on air in a weekly schedule keyed "mon".."sun" with "HH:mm" hours.
 */
public class PlanningHelper {

    public interface PlanningCallback {
        /**
         * The show on air, or null when the schedule cannot be read or has none.
         */
        void onSuccess(PlanningItem planningItem);
    }

    public static void parsePlanning(String planningString, PlanningCallback callback) {
        PlanningItem current = null;
        try {
            Planning planning = GsonHelper.getGson().fromJson(planningString, Planning.class);
            current = getCurrentPlanning(planning, new Date());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        callback.onSuccess(current);
    }

    /**
     * Before today's first start, yesterday's last show is on air. Otherwise the bounds are
     * inclusive and the later show wins a shared minute; with no match, today's last show runs
     * until midnight.
     */
    static PlanningItem getCurrentPlanning(Planning planning, Date date) {
        SimpleDateFormat dateFormatWeek = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm", Locale.ITALY);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        List<PlanningItem> today = planning.days.get(dateFormatWeek.format(date).toLowerCase(Locale.US));
        List<PlanningItem> yesterday = planning.days.get(dateFormatWeek.format(calendar.getTime()).toLowerCase(Locale.US));

        int minutesNow = getMinutesFromHour(dateFormatTime.format(date));
        if (minutesNow < getMinutesFromHour(today.get(0).hour_start)) {
            return yesterday.get(yesterday.size() - 1);
        }
        PlanningItem current = null;
        for (PlanningItem planningItem : today) {
            if (getMinutesFromHour(planningItem.hour_start) <= minutesNow && minutesNow <= getMinutesFromHour(planningItem.hour_end)) {
                current = planningItem;
            }
        }
        return current != null ? current : today.get(today.size() - 1);
    }

    /**
     * "HH:mm" as minutes since midnight, for example "13:45" gives 825.
     */
    private static int getMinutesFromHour(String hour) {
        String[] hourArr = hour.split(":");
        return Integer.parseInt(hourArr[0]) * 60 + Integer.parseInt(hourArr[1]);
    }
}
