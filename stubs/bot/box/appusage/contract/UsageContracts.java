// Stand-in for the bot.box.appusage library (not served by any registry here): the screen side of
// a usage fetch. Written from AppUseActivity's calls.
package bot.box.appusage.contract;

import java.util.List;

import bot.box.appusage.model.AppData;

public interface UsageContracts {

    interface View {
        void showProgress();

        void hideProgress();

        /**
         * @param data     apps used in the period, most used first
         * @param time     their foreground time added up, in milliseconds
         * @param duration the period asked for, as given to fetchFor
         */
        void getUsageData(List<AppData> data, long time, int duration);
    }
}
