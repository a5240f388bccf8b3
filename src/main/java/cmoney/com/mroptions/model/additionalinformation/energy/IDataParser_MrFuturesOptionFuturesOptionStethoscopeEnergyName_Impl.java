/*
 * Converts between a two-string row and a MrFuturesOptionFuturesOptionStethoscopeEnergyName
 * message. parse reads the text from position 0 and the type from position 1, and toOrigin writes
 * them back in that order, so a parsed row round-trips unchanged.
 */
package cmoney.com.mroptions.model.additionalinformation.energy;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_MrFuturesOptionFuturesOptionStethoscopeEnergyName_Impl
    implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> data) {

    java.lang.String text = data.get(0);

    java.lang.String type = data.get(1);

    // The constructor takes type before text, which is the reverse of the row order.
    return new MrFuturesOptionFuturesOptionStethoscopeEnergyName(type, text);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {

    MrFuturesOptionFuturesOptionStethoscopeEnergyName item = (MrFuturesOptionFuturesOptionStethoscopeEnergyName)value;

    return Arrays.asList(
        item.getText(),
        item.getType());
  }
}
