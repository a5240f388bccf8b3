/*
 * Maps a two-element string list, settlement price then key, to a FuturesCommodityNight message
 * and back.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_FuturesCommodityNight_Impl implements IDataParser {
    public IDataParser_FuturesCommodityNight_Impl() {
    }

    @Override
    public @NotNull
    ChannelEvent.Message.Base parse(@NotNull List<String> list) {
        // Only indices 0 and 1 are read, so extra elements are ignored. A shorter list throws
        // IndexOutOfBoundsException.
        Double settlementPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(0));
        String commKey = list.get(1);
        return new FuturesCommodityNight(commKey, settlementPrice);
    }

    @Override
    public @NotNull
    List<String> toOrigin(@NotNull ChannelEvent.Message.Base obj) {
        // Writes the values back in parse's order, price first, so the result can be fed to parse
        // again. Any other message type fails the cast with ClassCastException.
        return Arrays.asList(new String[]{String.valueOf(((FuturesCommodityNight)obj).getSettlementPrice()), ((FuturesCommodityNight)obj).getCommKey()});
    }
}
