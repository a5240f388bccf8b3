/*
 * Uses the stethoscope value's type string as its target key, which matches the single "Type"
 * entry the subscribe channel in this package gives as its key path.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_MrFuturesOptionStethoscopeValue_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    MrFuturesOptionStethoscopeValue target = (MrFuturesOptionStethoscopeValue)value;
    return target.getType();
  }
}
