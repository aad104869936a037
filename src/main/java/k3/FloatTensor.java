/*
 * Zero-filled floats sized by the product of shape: [2,2] gives 4, and an empty shape gives 1.
 */
package k3;

public final class FloatTensor {

    public final int[] shape;
    public final float[] data;

    public FloatTensor(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dimension : shape) {
            size *= dimension;
        }
        data = new float[size];
    }
}
