/*
 * Builds a new ResultInfo with type 6 and this transformer's segment type, keeping the id, start
 * time and end time of the input.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultTransformer implements ResultTransformerInterface {
    public final int segmentType;

    public ResultTransformer(int i) {
        this.segmentType = i;
    }

    @Override
    public final ResultInfo transform(ResultInfo rawData) {
        // A null input gives a null result.
        if (rawData == null) {
            return null;
        }

        int id = rawData.id;
        long startTime = rawData.startTime;
        long endTime = rawData.endTime;

        ArrayList faceCoords = rawData.faceCoords;
        // Both lists are copied so that the result does not share them with the input. A null list
        // becomes an empty one.
        ArrayList faceList = faceCoords != null ? new ArrayList(faceCoords) : new ArrayList();

        ArrayList eyeCoords = rawData.eyeCoords;
        ArrayList eyeList = eyeCoords != null ? new ArrayList(eyeCoords) : new ArrayList();

        return ResultInfo.create(id, 6, this.segmentType, startTime, endTime, faceList, eyeList);
    }
}
