/*
 * Maps a two-element string list, settlement price then key, to an IndexCommodity message and
 * back.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.index;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_IndexCommodity_Impl implements IDataParser {
    public IDataParser_IndexCommodity_Impl() {
    }

    @Override
    public @NotNull
    ChannelEvent.Message.Base parse(@NotNull List<String> list) {
        // Reads only indices 0 and 1, so extra elements are ignored. A shorter list throws
        // IndexOutOfBoundsException.
        Double settlementPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(0));
        String commKey = list.get(1);
        return new IndexCommodity(commKey, settlementPrice);
    }

    @Override
    public @NotNull
    List<String> toOrigin(@NotNull ChannelEvent.Message.Base obj) {
        // Writes price then key, the order parse expects. Any other message type fails the cast
        // with ClassCastException.
        return Arrays.asList(new String[]{String.valueOf(((IndexCommodity)obj).getSettlementPrice()), ((IndexCommodity)obj).getCommKey()});
    }
}
