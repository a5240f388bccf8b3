/*
 * Converts between a two-string list and a FuturesCommodity, with the settlement price at index 0
 * and commKey at index 1. toOrigin writes back the same two positions.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings(value = "unchecked")
public final class IDataParser_FuturesCommodity_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> originList) {
    Double settlementPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originList.get(0));
    String commKey = originList.get(1);
    return new FuturesCommodity(commKey, settlementPrice);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base dataObject) {
    // The list order is the reverse of the constructor order. Any other message type passed in
    // fails the cast with ClassCastException.
    return Arrays.asList(String.valueOf(((FuturesCommodity) dataObject).getSettlementPrice()), ((FuturesCommodity) dataObject).getCommKey());
  }
}
