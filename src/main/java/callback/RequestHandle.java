package callback;

/**
 * Told by EPaperRepository.loadPapers how many papers the loaded list holds.
 */
public interface RequestHandle {

    void setTotalCount(int totalCount);
}
