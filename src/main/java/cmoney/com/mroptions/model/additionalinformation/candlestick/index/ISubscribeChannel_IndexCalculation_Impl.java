/*
 * Describes a realtime subscription channel for IndexCalculation data: its column names, the path
 * to its key field, its data type and its provider type. The two lists are built on first use and
 * shared afterwards, while the type strings are constants.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.index;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_IndexCalculation_Impl implements ISubscribeChannel {
    public ISubscribeChannel_IndexCalculation_Impl() {
    }

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built list. Being public,
     * other code can also overwrite it.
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
                    // Three names, matching in count the three positions the IndexCalculation
                    // parser reads.
                    List<String> names = new ArrayList<>();
                    names.add("交易時間");
                    names.add("即時成交價");
                    names.add("標的");

                    this._columnNames_Impl = names;
                }

                // All callers share this one mutable ArrayList, so a change made by one caller is
                // seen by all.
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
            // Locks the same monitor as getColumnNames, so the two lazy builds on one instance
            // never overlap.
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
        return "IndexCalculation";
    }

    @Override
    public @NotNull
    String getProviderType() {
        return "IRealtimeProvider";
    }
}
