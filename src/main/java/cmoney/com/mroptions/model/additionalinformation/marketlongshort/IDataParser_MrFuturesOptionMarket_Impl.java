/*
 * Maps a nine-string row to a MrFuturesOptionMarket message and back. parse reads each position
 * into a boxed Integer or Double through PrimitiveParser, then passes the values to the
 * constructor in a different order. toOrigin rebuilds the row in the original position order, so
 * every field keeps its position across a round trip.
 */
package cmoney.com.mroptions.model.additionalinformation.marketlongshort;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_MrFuturesOptionMarket_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> data) {
    // Row positions are fixed: 0 bullBearIndex, 1 volume, 2 close, 3 date, 4 low, 5 high, 6
    // change, 7 shortTermBbi, 8 open. A row with fewer than nine entries throws
    // IndexOutOfBoundsException from data.get.
    Integer bullBearIndex = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(0));

    Double volume = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(1));

    Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(2));

    Integer date = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(3));

    Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(4));

    Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(5));

    Double change = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(6));

    Integer shortTermBbi = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(7));

    Double openPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(8));

    // The constructor order differs from the row order; for example, row position 3 (date) becomes
    // the first argument and row position 0 (bullBearIndex) the third.
    return new MrFuturesOptionMarket(
        date,
        shortTermBbi,
        bullBearIndex,
        openPrice,
        highestPrice,
        lowestPrice,
        closePrice,
        volume,
        change);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    MrFuturesOptionMarket item = (MrFuturesOptionMarket)value;

    // If a getter returns a null boxed value, String.valueOf writes the text "null" into that
    // slot.
    return Arrays.asList(
        String.valueOf(item.getBullBearIndex()),
        String.valueOf(item.getVolume()),
        String.valueOf(item.getClosePrice()),
        String.valueOf(item.getDate()),
        String.valueOf(item.getLowestPrice()),
        String.valueOf(item.getHighestPrice()),
        String.valueOf(item.getChange()),
        String.valueOf(item.getShortTermBbi()),
        String.valueOf(item.getOpenPrice())
    );
  }
}
