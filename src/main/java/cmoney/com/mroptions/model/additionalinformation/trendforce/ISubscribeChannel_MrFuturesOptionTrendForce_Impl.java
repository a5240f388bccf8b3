/*
 * Describes the day-session trend force subscription, identical to the night channel except for
 * its data type string. Column names and an empty key path are built lazily, once per instance,
 * behind double-checked locking on volatile fields. Later calls return the same shared list
 * instance.
 */
package cmoney.com.mroptions.model.additionalinformation.trendforce;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_MrFuturesOptionTrendForce_Impl implements ISubscribeChannel {
    public volatile List<String> _columnNames_Impl;
    public volatile List<String> _keyNamePath_Impl;
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String getDataType() {
        // This string is the only thing that separates this subscription from the night one, which
        // uses a different type argument.
        return "MrFuturesOptionTrendForce<FuturesTick>";
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String getProviderType() {
        return "IRealtimeProvider";
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public List<String> getColumnNames() {
        if (_columnNames_Impl != null) {
            return _columnNames_Impl;
        }
        synchronized (this) {
            if (_columnNames_Impl == null) {
                List<String> columnNames = new ArrayList<>();
                // The order must match the indexes that the day trend force parser uses:
                // timestamp, force, then wave band.
                columnNames.add("\u6642\u9593");
                columnNames.add("\u8da8\u52e2\u529b\u9053");
                columnNames.add("\u8da8\u52e2\u6ce2\u6bb5");
                _columnNames_Impl = columnNames;
            }
            return _columnNames_Impl;
        }
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public List<String> getKeyNamePath() {
        if (_keyNamePath_Impl != null) {
            return _keyNamePath_Impl;
        }
        synchronized (this) {
            if (_keyNamePath_Impl == null) {
                // Empty because messages here are targeted by timestamp rather than by a named key
                // field.
                _keyNamePath_Impl = new ArrayList<>();
            }
            return _keyNamePath_Impl;
        }
    }
}
