/*
 * Declares four lookups that map a text offset to the previous or next start or end boundary.
 */
package app.text;

public interface BoundaryProvider {
    int findPreviousStart(int currentOffset);

    int findNextEnd(int currentOffset);

    int findNextStart(int currentOffset);

    int findPreviousEnd(int currentOffset);
}
