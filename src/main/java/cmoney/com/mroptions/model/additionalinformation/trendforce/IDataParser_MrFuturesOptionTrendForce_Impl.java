/*
 * Converts between a three-string row and a day-session MrFuturesOptionTrendForce message. Indexes
 * 0, 1 and 2 hold timestamp, trend force and trend wave band. toOrigin emits them in that order,
 * so a row written back lines up with the three column names of the matching subscribe channel.
 */
package cmoney.com.mroptions.model.additionalinformation.trendforce;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_MrFuturesOptionTrendForce_Impl implements IDataParser<ChannelEvent.Message.Base> {
    
    @java.lang.Override
    @org.jetbrains.annotations.Nullable
    public ChannelEvent.Message.Base parse(@org.jetbrains.annotations.Nullable
    List<String> row) {
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(row.get(0));
        Long trendForce = PrimitiveParser.INSTANCE.parseLongOrNull(row.get(1));
        // Unlike the other two columns, this one goes through parseIntOrNull, matching the Integer
        // that the message stores.
        Integer trendWaveBand = PrimitiveParser.INSTANCE.parseIntOrNull(row.get(2));
        return new MrFuturesOptionTrendForce(timestamp, trendForce, trendWaveBand);
    }
    
    @java.lang.Override
    public List<String> toOrigin(ChannelEvent.Message.Base base) {
        MrFuturesOptionTrendForce force = (MrFuturesOptionTrendForce) base;
        // The cast fails with a ClassCastException for any other message type, including the night
        // variant, which is a separate class.
        return Arrays.asList(new String[]{String.valueOf(force.getTimestamp()), String.valueOf(force.getTrendForce()),
                String.valueOf(force.getTrendWaveBand())});
    }
}
