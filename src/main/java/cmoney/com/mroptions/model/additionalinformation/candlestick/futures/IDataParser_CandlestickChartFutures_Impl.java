/*
 * Converts between a positional list of seven strings and a CandlestickChartFutures value. parse
 * reads each field from a fixed index, and toOrigin writes the fields back to those same indices.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings(value = "unchecked")
public final class IDataParser_CandlestickChartFutures_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> originList) {
    // Index layout: 0 close, 1 timestamp, 2 minute interval, 3 low, 4 high, 5 commKey as raw text,
    // 6 open. A list with fewer than seven entries makes get throw IndexOutOfBoundsException.
    Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originList.get(0));
    Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(originList.get(1));
    Integer minuteInterval = PrimitiveParser.INSTANCE.parseIntOrNull(originList.get(2));
    Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originList.get(3));
    Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originList.get(4));
    String commKey = originList.get(5);
    Double openPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originList.get(6));
    // The constructor takes a different order from the list, so the close price read from index 0
    // goes in as the sixth argument.
    return new CandlestickChartFutures(commKey, minuteInterval, openPrice, highestPrice, lowestPrice, closePrice, timestamp);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base dataObject) {
    // If a boxed getter returns null, String.valueOf writes the text null. commKey is added as is,
    // so a null there stays null. A non-CandlestickChartFutures argument fails the cast.
    return Arrays.asList(String.valueOf(((CandlestickChartFutures) dataObject).getClosePrice()), String.valueOf(((CandlestickChartFutures) dataObject).getTimestamp()), String.valueOf(((CandlestickChartFutures) dataObject).getMinuteInterval()), String.valueOf(((CandlestickChartFutures) dataObject).getLowestPrice()), String.valueOf(((CandlestickChartFutures) dataObject).getHighestPrice()), ((CandlestickChartFutures) dataObject).getCommKey(), String.valueOf(((CandlestickChartFutures) dataObject).getOpenPrice()));
  }
}
