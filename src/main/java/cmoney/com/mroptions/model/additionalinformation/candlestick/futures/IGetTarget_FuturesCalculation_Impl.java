/*
 * Reads the commKey of a FuturesCalculation as its target, the same field its parser stores at
 * index 2; other types fail the cast.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

@SuppressWarnings(value = "unchecked")
public final class IGetTarget_FuturesCalculation_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base dataObject) {
    return ((FuturesCalculation) dataObject).getCommKey();
  }
}
