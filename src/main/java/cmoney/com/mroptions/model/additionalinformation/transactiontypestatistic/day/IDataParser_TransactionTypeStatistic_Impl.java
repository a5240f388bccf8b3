/*
 * Maps a four-string row to a TransactionTypeStatistic message and back. Position 0 is the Long
 * timestamp, 1 the total bid volume, 2 the total ask volume and 3 the commKey. toOrigin writes
 * them back to the same positions.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class  IDataParser_TransactionTypeStatistic_Impl implements IDataParser {

  @Override
  public ChannelEvent.Message.Base parse(List<String> data) {
    Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(0));

    Long totalBidVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(1));

    Long totalAskVolume = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(2));

    String commKey = data.get(3);

    // The constructor order is commKey, bid, ask, timestamp, so row position 3 becomes the first
    // argument.
    return new TransactionTypeStatistic(
      commKey,
      totalBidVolume,
      totalAskVolume,
      timestamp
    );
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    TransactionTypeStatistic item = (TransactionTypeStatistic) value;

    // The numeric fields go through String.valueOf, so a null boxed value becomes the text "null".
    return Arrays.asList(
      String.valueOf(item.getTimestamp()),
      String.valueOf(item.getTotalBidVolume()),
      String.valueOf(item.getTotalAskVolume()),
      item.getCommKey()
    );
  }
}
