/*
 * Groups the app's constant sets as nested enums. Because this class is named Enum, the simple
 * name Enum inside this package means this class rather than java.lang.Enum.
 */
package com.cylerel.minimoviemakerslideshow.models;

public class Enum {
    public  enum GoActivity{
        /**
         * MockData uses these numbers as item ids; it lists values 1 to 6 but has no entry for
         * UpdateAppList.
         */
        UserAppUpdate(1),
        SystemAppUpdate(2),
        UnInstallApp(3),
        PhoneUpdate(4),
        PermissionManager(5),
        ClearEmptyFolder(6),
        UpdateAppList(7);

        private final int value;
        GoActivity(int valueOption){
            value = valueOption;
        }

        public  int getValue(){
            return value;
        }
    }

    public  enum NotifyDay{
        /**
         * Each value is a multiple of Daily's number; for example, FiveDay is 1440 times 5, which
         * is 7200.
         */
        Daily(1440),
        TwoDay(1440 * 2),
        FiveDay(1440 * 5),
        FifteenDay(1440 * 15),
        Monthly(1440 * 30);

        private final int value;
        NotifyDay(int valueOption){
            value = valueOption;
        }

        public  int getValue(){
            return value;
        }
    }

    public enum Error {
        NotFoundApp(0);

        private final int value;
        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Settings {
        ReminderStatus,
        ReminderList,
        Hour,
        Min,
        About,
        Period,
        Reminder,
        IsFirstOpenApp,
        FirstTimeReminder,
        NotifyDay,
        SelectedLanguage,
        AutoAppUpdate
    }

    public enum SPKeys {
        AppListModel,
        AdViewCounter
    }
}
