/*
 * Maps a four-string row to a MrFuturesOptionStethoscopeValue message and back. Position 0 is the
 * Double value, 1 the type, 2 the Long timestamp and 3 the commKey. toOrigin writes them to the
 * same positions, so a row round-trips.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_MrFuturesOptionStethoscopeValue_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> data) {
    Double value = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(0));

    String type = data.get(1);

    Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(2));

    String commKey = data.get(3);

    // The constructor takes the fields in reverse row order: commKey, timestamp, type, value.
    return new MrFuturesOptionStethoscopeValue(commKey, timestamp, type, value);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    MrFuturesOptionStethoscopeValue item = (MrFuturesOptionStethoscopeValue) value;

    return Arrays.asList(
      String.valueOf(item.getValue()),
      item.getType(),
      String.valueOf(item.getTimestamp()),
      item.getCommKey()
    );

  }

}
