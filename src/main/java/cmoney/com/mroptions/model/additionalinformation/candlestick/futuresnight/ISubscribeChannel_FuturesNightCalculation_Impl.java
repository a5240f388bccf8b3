/*
 * Describes a realtime subscription channel for FuturesNightCalculation data: its column names,
 * the path to its key field, its data type and its provider type. The two lists are each built on
 * the first call and then shared, while the two type strings are constants.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_FuturesNightCalculation_Impl implements ISubscribeChannel {
    public ISubscribeChannel_FuturesNightCalculation_Impl() {
    }

    /**
     * Volatile so that a thread skipping the lock sees a fully built list. Being public, outside
     * code can also replace it.
     */
    public volatile List<String> _columnNames_Impl;

    // Built lazily once, with double-checked locking.
    @Override
    public @NotNull
    List<String> getColumnNames() {
        if (this._columnNames_Impl != null) {
            return this._columnNames_Impl;
        } else {
            synchronized(this) {
                if (this._columnNames_Impl == null) {
                    // Three names, matching in count the three positions the
                    // FuturesNightCalculation parser reads.
                    List<String> names = new ArrayList<>();
                    names.add("交易時間");
                    names.add("即時成交價");
                    names.add("標的");

                    this._columnNames_Impl = names;
                }

                // Every caller gets the same mutable ArrayList, so a change made by one caller
                // shows up for all later callers.
                return this._columnNames_Impl;
            }
        }
    }

    public volatile List<String> _keyNamePath_Impl;

    @Override
    public @NotNull
    List<String> getKeyNamePath() {
        if (this._keyNamePath_Impl != null) {
            return this._keyNamePath_Impl;
        } else {
            // Uses the same monitor as getColumnNames, so the two lazy builds never run at the
            // same time on one instance.
            synchronized(this) {
                if (this._keyNamePath_Impl == null) {
                    List<String> path = new ArrayList<>();
                    path.add("Commodity");
                    path.add("CommKey");

                    this._keyNamePath_Impl = path;
                }

                return this._keyNamePath_Impl;
            }
        }
    }

    @Override
    public @NotNull
    String getDataType() {
        return "FuturesNightCalculation";
    }

    @Override
    public @NotNull
    String getProviderType() {
        return "IRealtimeProvider";
    }
}
