// Searches artists by the genre and decade given as arguments and prints the names found.
public class MusicGraphExample {
    public static void main(String[] args) throws Exception {
        MusicGraph.SearchRequest request = new MusicGraph.SearchRequest();
        request.genre(args[0]);
        request.decade(args[1]);
        for (MusicGraph.SearchEntry artist : new MusicGraph("example-key").search(request).data) {
            System.out.println(artist.name);
        }
    }
}
