/*
 * Describes the realtime channel for MrFuturesOptionStethoscopeValue with a fixed data type, a
 * provider name, and two lists built on first request. Both list getters use double-checked
 * locking on this instance, so concurrent first calls build each list once. Later calls return the
 * same cached list without locking.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_MrFuturesOptionStethoscopeValue_Impl implements
    ISubscribeChannel {
  /**
   * volatile makes a list assigned inside the lock visible to the unlocked read at the top of each
   * getter.
   */
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @Override
  public String getDataType() {
    return "MrFuturesOptionStethoscopeValue";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    synchronized (this) {
      // The second null check stops a thread that waited on the lock from rebuilding a list
      // another thread already set.
      if(_columnNames_Impl == null) {
        // Fill the list before publishing it, so no other thread sees it half-built.
        ArrayList<String> _tmp = new ArrayList<String>();
        // There are four labels, one for each row position the parser in this package reads, in
        // the same order.
        _tmp.add("參數值");
        _tmp.add("參數類型");
        _tmp.add("時間");
        _tmp.add("標的");
        this._columnNames_Impl = _tmp;
      }
      return this._columnNames_Impl;
    }
  }

  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized (this) {
      if(_keyNamePath_Impl == null) {
        ArrayList<String> _tmp = new ArrayList<String>();
        _tmp.add("Type");
        this._keyNamePath_Impl = _tmp;
      }
      return this._keyNamePath_Impl;
    }
  }
}
