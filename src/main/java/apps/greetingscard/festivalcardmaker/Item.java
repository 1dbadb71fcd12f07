/*
 * Plain data holder for one card: image resource name, caption text and the ints cat and fest;
 * ItemActivity turns Id - 1 into a list index, and the four-argument constructor leaves Id at 0.
 */
package apps.greetingscard.festivalcardmaker;

public 	class Item {
    public int Id;
    public String Image;
    public String Caption;
    public int cat ;
    public int fest ;

    public Item(int sId, String sImage, String sCaption,int scat,int sfest) {
        this.Id = sId;
        this.Caption= sCaption;
        this.Image = sImage;
        this.cat = scat;
        this.fest = sfest;
    }

    public Item(String sImage, String sCaption,int scat, int sfest) {
        this.Caption= sCaption;
        this.Image = sImage;
        this.cat = scat;
        this.fest = sfest;
    }
}
