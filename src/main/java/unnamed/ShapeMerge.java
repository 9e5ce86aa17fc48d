/*
 * Merges the paths of several path contents into one path according to a MergePathsSpec.
 * absorbContent takes the path contents that come before this object in a list. getPath then
 * either appends every content's path or combines them with a Path.Op, using the first content as
 * one operand and all the others gathered together as the second. The three Path fields are reused
 * and reset on each build, so each getPath call overwrites the path returned by the previous one.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class ShapeMerge implements PathContent, AbsorbingContent {
    /**
     * Filled by absorbContent while walking backwards, so index 0 is the content that sat nearest
     * before this object.
     */
    public final ArrayList contents = new ArrayList<>();
    /**
     * Returned by getPath and rebuilt on every call.
     */
    public final Path resultPath = new Path();
    public final MergePathsSpec mergeMode;
    /**
     * firstPath holds the geometry of contents[0], and mergedPath collects all the other contents;
     * both are rebuilt by each combinePaths call.
     */
    public final Path firstPath = new Path();
    public final Path mergedPath = new Path();

    public ShapeMerge(MergePathsSpec mergePaths) {
        this.mergeMode = mergePaths;
    }

    // Combines the first content's path with all the following ones using the given operation.
    public final void combinePaths(Path.Op op) {
        // Both working paths are cleared so that geometry from the previous call is not added
        // again.
        this.mergedPath.reset();
        this.firstPath.reset();
        // Contents from index 1 upward are gathered back to front, while contents[0] is kept apart
        // as the first operand.
        for (int i = this.contents.size() - 1; i >= 1; i--) {
            PathContent contentInternal2 = (PathContent) this.contents.get(i);
            if (contentInternal2 instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) contentInternal2;
                List<PathContent> groupPaths = contentGroup.getPathList();
                for (int j = groupPaths.size() - 1; j >= 0; j--) {
                    Path path = groupPaths.get(j).getPath();
                    Matrix matrix = contentGroup.matrix;
                    TransformAnimation transform = contentGroup.transformAnimation;
                    // Each member path is transformed by the group's animated matrix, or by the
                    // group's own matrix reset to identity when the group has no transform.
                    if (transform != null) {
                        matrix = transform.getMatrix();
                    } else {
                        matrix.reset();
                    }
                    path.transform(matrix);
                    this.mergedPath.addPath(path);
                }
            } else {
                this.mergedPath.addPath(contentInternal2.getPath());
            }
        }
        // Reading index 0 requires at least one absorbed content; with an empty list this throws
        // IndexOutOfBoundsException.
        PathContent contentInternal1 = (PathContent) this.contents.get(0);
        if (contentInternal1 instanceof ContentGroup) {
            ContentGroup contentGroup2 = (ContentGroup) contentInternal1;
            List<PathContent> groupPaths2 = contentGroup2.getPathList();
            // Group members of the first content are walked front to back, unlike the loop over
            // the other contents above.
            for (int j = 0; j < groupPaths2.size(); j++) {
                Path path2 = groupPaths2.get(j).getPath();
                Matrix matrix2 = contentGroup2.matrix;
                TransformAnimation transform2 = contentGroup2.transformAnimation;
                if (transform2 != null) {
                    matrix2 = transform2.getMatrix();
                } else {
                    matrix2.reset();
                }
                path2.transform(matrix2);
                this.firstPath.addPath(path2);
            }
        } else {
            this.firstPath.set(contentInternal1.getPath());
        }
        // The result is firstPath combined with mergedPath under op; with INTERSECT, for example,
        // only the area covered by both remains.
        this.resultPath.op(this.firstPath, this.mergedPath, op);
    }

    @Override
    public final void setContents(List list, List list2) {
        // Passes both lists, unchanged, to every absorbed content.
        for (int i = 0; i < this.contents.size(); i++) {
            ((PathContent) this.contents.get(i)).setContents(list, list2);
        }
    }

    @Override
    public final Path getPath() {
        // The path is reset first, so a hidden spec returns an empty path.
        this.resultPath.reset();
        MergePathsSpec mp = this.mergeMode;
        if (mp.hidden) {
            return this.resultPath;
        }
        switch (AccountTypeUtils.ordinal(mp.mode)) {
            case 0:
                // Ordinal 0 only appends each content's path and applies no boolean operation.
                for (int i = 0; i < this.contents.size(); i++) {
                    this.resultPath.addPath(((PathContent) this.contents.get(i)).getPath());
                }
                break;
            case 1:
                this.combinePaths(Path.Op.UNION);
                break;
            case 2:
                // REVERSE_DIFFERENCE subtracts the first operand from the second, which leaves
                // mergedPath minus firstPath.
                this.combinePaths(Path.Op.REVERSE_DIFFERENCE);
                break;
            case 3:
                this.combinePaths(Path.Op.INTERSECT);
                break;
            case 4:
                this.combinePaths(Path.Op.XOR);
                break;
            default:
                break;
        }
        return this.resultPath;
    }

    @Override
    public final void absorbContent(ListIterator listIterator) {
        // The loop body is empty because previous() in the condition moves the cursor; the loop
        // stops once the cursor has stepped back over this object.
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        // Each earlier PathContent is moved into contents and removed from the caller's list,
        // while other elements stay. Each element is cast to NamedListUpdater, so every element
        // before this one must be of that type.
        while (listIterator.hasPrevious()) {
            NamedListUpdater previous = (NamedListUpdater) listIterator.previous();
            if (previous instanceof PathContent) {
                this.contents.add((PathContent) previous);
                listIterator.remove();
            }
        }
    }
}
