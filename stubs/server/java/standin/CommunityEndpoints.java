package standin;

/**
 * Community accounts, reviews, likes, rankings, profiles, icons, user attributes and search
 * (api.md E23-E36).
 */
final class CommunityEndpoints {
    private final Store store;

    CommunityEndpoints(Store store) {
        this.store = store;
    }

    boolean handle(Call c) {
        return false;
    }
}
