/*
 * Describes the night-session transaction type statistic subscription: a fixed data type and
 * provider type, four column names, and a key path holding only "CommKey". Each list is built
 * lazily, once per instance, under double-checked locking. Every later call returns that same list
 * instance.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_TransactionTypeStatisticNight_Impl implements ISubscribeChannel {
    /**
     * Volatile, so a thread on the unlocked fast path sees a fully built list once another thread
     * has published it.
     */
    public volatile List<String> _columnNames_Impl;
    public volatile List<String> _keyNamePath_Impl;
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String getDataType() {
        return "TransactionTypeStatistic<FuturesTickNight>";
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
            // Checked again inside the lock because another thread may have filled the field
            // between the first check and taking the lock; without this second check the list
            // could be built twice.
            if (_columnNames_Impl == null) {
                List<String> columnNames = new ArrayList<>();
                columnNames.add("\u4ea4\u6613\u6642\u9593");
                columnNames.add("\u5167\u76e4\u7e3d\u91cf");
                columnNames.add("\u5916\u76e4\u7e3d\u91cf");
                columnNames.add("\u6a19\u7684");
                // The field is assigned only after all four names are added, so no reader ever
                // sees a partly filled list; the four entries match the four indexes the parser in
                // this package reads.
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
                List<String> keyNamePath = new ArrayList<>();
                // Matches the commKey that the target getter in this package returns for each
                // message.
                keyNamePath.add("CommKey");
                _keyNamePath_Impl = keyNamePath;
            }
            return _keyNamePath_Impl;
        }
    }
}
