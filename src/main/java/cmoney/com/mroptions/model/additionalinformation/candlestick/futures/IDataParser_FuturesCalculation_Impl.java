/*
 * Converts between a three-string list and a FuturesCalculation, with index 0 the timestamp, 1 the
 * strike price and 2 the commKey as raw text. toOrigin writes the same order back.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings(value = "unchecked")
public final class IDataParser_FuturesCalculation_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> originList) {
    Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(originList.get(0));
    Double strikePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originList.get(1));
    String commKey = originList.get(2);
    // The constructor order is commKey, strike price, timestamp, the reverse of the list. A list
    // shorter than three throws from get.
    return new FuturesCalculation(commKey, strikePrice, timestamp);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base dataObject) {
    return Arrays.asList(String.valueOf(((FuturesCalculation) dataObject).getTimestamp()), String.valueOf(((FuturesCalculation) dataObject).getStrikePrice()), ((FuturesCalculation) dataObject).getCommKey());
  }
}
