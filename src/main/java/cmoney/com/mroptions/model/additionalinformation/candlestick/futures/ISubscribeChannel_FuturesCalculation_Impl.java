/*
 * Describes the FuturesCalculation channel: three column names, a two-step key path, and fixed
 * data-type and provider-type strings. Both lists are built lazily, once each, under
 * double-checked locking.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = "unchecked")
public final class ISubscribeChannel_FuturesCalculation_Impl implements ISubscribeChannel {
  /**
   * Volatile so that a thread taking the unlocked fast path sees a fully built list. The same
   * mutable list is returned to every caller.
   */
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    // The second null check under the lock keeps two racing threads from each building a list.
    synchronized(this) {
      if(_columnNames_Impl == null) {
        List<String> columnNames = new ArrayList<>();
        columnNames.add("交易時間");
        columnNames.add("即時成交價");
        columnNames.add("標的");
        _columnNames_Impl = columnNames;
      }
      return _columnNames_Impl;
    }
  }

  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        List<String> keyNamePath = new ArrayList<>();
        keyNamePath.add("Commodity");
        keyNamePath.add("CommKey");
        _keyNamePath_Impl = keyNamePath;
      }
      return _keyNamePath_Impl;
    }
  }

  @Override
  public String getDataType() {
    return "FuturesCalculation";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}
