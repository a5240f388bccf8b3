/*
 * Maps a four-string row to a MrFuturesOptionSupportingForce message and back. Position 0 is the
 * Double force, 1 the status string, 2 the Long timestamp and 3 the Integer index. toOrigin
 * restores the same positions, so a row round-trips.
 */
package cmoney.com.mroptions.model.additionalinformation.supportingforce;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_MrFuturesOptionSupportingForce_Impl implements IDataParser {
    @Override
    public ChannelEvent.Message.Base parse(List<String> data) {
        Double supportingForce = PrimitiveParser.INSTANCE.parseDoubleOrNull(data.get(0));

        String supportingStatus = data.get(1);

        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(data.get(2));

        Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(data.get(3));

        // The constructor order is index, timestamp, force, status, which reverses the row order.
        return new MrFuturesOptionSupportingForce(index, timestamp, supportingForce, supportingStatus);
    }

    @Override
    public List<String> toOrigin(ChannelEvent.Message.Base value) {
        MrFuturesOptionSupportingForce item = (MrFuturesOptionSupportingForce) value;
        // The status is copied as is. The numeric fields pass through String.valueOf, which yields
        // "null" for a null boxed value.
        return Arrays.asList(
                String.valueOf(item.getSupportingForce()),
                item.getSupportingStatus(),
                String.valueOf(item.getTimestamp()),
                String.valueOf(item.getIndex())
        );
    }
}
