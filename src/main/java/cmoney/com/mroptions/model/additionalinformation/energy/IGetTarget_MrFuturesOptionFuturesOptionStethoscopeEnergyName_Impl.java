/*
 * Uses the type string of an energy-name message as its target key, the same value the parser
 * reads from row position 1.
 */
package cmoney.com.mroptions.model.additionalinformation.energy;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_MrFuturesOptionFuturesOptionStethoscopeEnergyName_Impl implements
    IGetTarget {

  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    // Any other message subtype fails here with ClassCastException.
    MrFuturesOptionFuturesOptionStethoscopeEnergyName target = (MrFuturesOptionFuturesOptionStethoscopeEnergyName)value;
    return target.getType();
  }
}
