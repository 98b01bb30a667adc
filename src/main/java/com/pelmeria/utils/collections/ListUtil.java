package com.pelmeria.utils.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains utility methods useful when working with {@link java.util.List}s in general.
 */
public class ListUtil
{
    /**
     * Splits input into at most maxNumBatches views of roughly equal size; batches are subList
     * views, so they track changes to input. Example: 10 items, max 3, min 2 gives 3 batches of 4,
     * 4 and 2.
     */
    public static <T> List<List<T>> getBatches(List<T> input, int maxNumBatches, int minBatchSize)
    {
        List<List<T>> batchesList = new ArrayList<>();

        int inputSize = input.size();

        // As many batches as minBatchSize allows, clamped to at least one and at most maxNumBatches.
        int numBatches = inputSize / minBatchSize;
        numBatches = Math.max(numBatches, 1);
        numBatches = Math.min(numBatches, maxNumBatches);

        // Rounding up makes the batches cover every element; the last batch takes the remainder.
        int actualBatchSize = (int) Math.ceil((float) inputSize / (float) numBatches);

        for (int batchIdx = 0; batchIdx < numBatches; ++batchIdx)
        {
            int fromIndex = Math.min(batchIdx * actualBatchSize, inputSize);
            int toIndex = Math.min(fromIndex + actualBatchSize, inputSize);

            List<T> batch = input.subList(fromIndex, toIndex);
            batchesList.add(batch);
        }

        return batchesList;
    }
}
