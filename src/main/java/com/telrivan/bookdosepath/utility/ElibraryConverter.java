/*
 * Turns parsed server responses from the json package into model item objects. Most public methods
 * are one-step factories: each creates a new item, hands its arguments to that item's setters and
 * returns it. A few instead flatten a whole response into a fresh List<BaseElibraryItem>. They do
 * this through a private get...List helper, which may put a TitleItem header first and then calls
 * a private single-item factory once per result. Every method is static and the class has no
 * fields, so calls share no state and may be made in any order.
 */
package com.telrivan.bookdosepath.utility;

import com.telrivan.bookdosepath.json.ArticleDetail;
import com.telrivan.bookdosepath.json.Banner;
import com.telrivan.bookdosepath.json.CategoriesPodcast;
import com.telrivan.bookdosepath.json.CheckMyshelfLicense;
import com.telrivan.bookdosepath.json.Detail;
import com.telrivan.bookdosepath.json.FeaturedStations;
import com.telrivan.bookdosepath.json.GalleryDetail;
import com.telrivan.bookdosepath.json.HomepageArticles;
import com.telrivan.bookdosepath.json.HomepageChallenge;
import com.telrivan.bookdosepath.json.HomepageChallengeItem;
import com.telrivan.bookdosepath.json.HomepageCommunityGroup;
import com.telrivan.bookdosepath.json.HomepageKnowledgeTop5;
import com.telrivan.bookdosepath.json.HomepageMediaType;
import com.telrivan.bookdosepath.json.HomepageNewArrivals;
import com.telrivan.bookdosepath.json.HomepageRecommended;
import com.telrivan.bookdosepath.json.KnowledgeDetailOverview;
import com.telrivan.bookdosepath.json.NewEpisodes;
import com.telrivan.bookdosepath.json.News;
import com.telrivan.bookdosepath.json.NewsDetail;
import com.telrivan.bookdosepath.json.Product;
import com.telrivan.bookdosepath.json.Station;
import com.telrivan.bookdosepath.json.StationDetail;
import com.telrivan.bookdosepath.model.ArticleDetailItem;
import com.telrivan.bookdosepath.model.AudioBookItem;
import com.telrivan.bookdosepath.model.BannerImage;
import com.telrivan.bookdosepath.model.BannerItem;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.model.BookItem;
import com.telrivan.bookdosepath.model.CategoriesAllItem;
import com.telrivan.bookdosepath.model.CategoriesPodcastItem;
import com.telrivan.bookdosepath.model.Cd_DvdItem;
import com.telrivan.bookdosepath.model.CoverClick;
import com.telrivan.bookdosepath.model.DetailCopyBookItem;
import com.telrivan.bookdosepath.model.DetailDownloadItem;
import com.telrivan.bookdosepath.model.DetailItem;
import com.telrivan.bookdosepath.model.DetailMarListItem;
import com.telrivan.bookdosepath.model.DetailPlaylistItem;
import com.telrivan.bookdosepath.model.DetailPreviewItem;
import com.telrivan.bookdosepath.model.DetailTitleItem;
import com.telrivan.bookdosepath.model.DetailTitleVdoItem;
import com.telrivan.bookdosepath.model.DetailWriteCommentItem;
import com.telrivan.bookdosepath.model.EbookItem;
import com.telrivan.bookdosepath.model.EmagazineItem;
import com.telrivan.bookdosepath.model.EpisodesItem;
import com.telrivan.bookdosepath.model.EpisodesReleasesItem;
import com.telrivan.bookdosepath.model.FeaturedStationsItem;
import com.telrivan.bookdosepath.model.GalleryDetailImageItem;
import com.telrivan.bookdosepath.model.GalleryDetailTitleItem;
import com.telrivan.bookdosepath.model.HomepageArticlesItem;
import com.telrivan.bookdosepath.model.HomepageCommunityGroupItem;
import com.telrivan.bookdosepath.model.HomepageMediaTypeItem;
import com.telrivan.bookdosepath.model.HomepageNewArrivalsItem;
import com.telrivan.bookdosepath.model.HomepageRecommendedItem;
import com.telrivan.bookdosepath.model.InformationItem;
import com.telrivan.bookdosepath.model.KnowledgeDetailOverviewItem;
import com.telrivan.bookdosepath.model.KnowledgeTop5Item;
import com.telrivan.bookdosepath.model.MagazineItem;
import com.telrivan.bookdosepath.model.MultimediaItem;
import com.telrivan.bookdosepath.model.NewCommemtItem;
import com.telrivan.bookdosepath.model.NewsItem;
import com.telrivan.bookdosepath.model.NewsReleasesItem;
import com.telrivan.bookdosepath.model.PopularItem;
import com.telrivan.bookdosepath.model.RecommendedItem;
import com.telrivan.bookdosepath.model.StationReleasesItem;
import com.telrivan.bookdosepath.model.StatoinsDetailTitleItem;
import com.telrivan.bookdosepath.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so each call builds new objects from its arguments
 * alone.
 */
public class ElibraryConverter {

    /**
     * Header item for the flattened sections, carrying the section title text and the int image.
     * This overload is private and is the one getReleasesList and getChallengeList call; the
     * public overload below takes a cover image and a Detail instead.
     */
    private static TitleItem createTitle(String title, int image) {
        TitleItem titleItem = new TitleItem();
        titleItem.setTxtTitle(title);
        titleItem.setImage(image);

        return titleItem;
    }

    /**
     * Public overload of createTitle that wraps a cover image string and the whole Detail response
     * in a DetailTitleItem. Callers outside this class can only reach this (String, Detail) form,
     * because the (String, int) overload is private.
     */
    public static DetailTitleItem createTitle(String cover_image, Detail detail) {
        DetailTitleItem detailTitleItem = new DetailTitleItem();
        detailTitleItem.setCover_image(cover_image);
        detailTitleItem.setDetail(detail);

        return detailTitleItem;
    }

    /**
     * Takes the same two inputs as the DetailTitleItem overload above but returns a
     * DetailTitleVdoItem, so the caller picks the item type by choosing the method.
     */
    public static DetailTitleVdoItem createTitleVdo(String cover_image, Detail detail) {
        DetailTitleVdoItem detailTitleVdoItem = new DetailTitleVdoItem();
        detailTitleVdoItem.setCover_image(cover_image);
        detailTitleVdoItem.setDetail(detail);

        return detailTitleVdoItem;
    }

    /**
     * Wraps one gallery result bean, handed to setResultBeans, in a GalleryDetailTitleItem.
     */
    public static GalleryDetailTitleItem createDetailTitle(GalleryDetail.ResultBean resultBean) {
        GalleryDetailTitleItem galleryDetailTitleItem = new GalleryDetailTitleItem();
        galleryDetailTitleItem.setResultBeans(resultBean);

        return galleryDetailTitleItem;
    }

    /**
     * Pairs an album id with a photo list in one GalleryDetailImageItem. The id is set as given,
     * with no check that it matches the photos.
     */
    public static GalleryDetailImageItem createGalleryDetailImage(int album_id, List<GalleryDetail.ResultBean.Photos> photos) {
        GalleryDetailImageItem galleryDetailImageItem = new GalleryDetailImageItem();
        galleryDetailImageItem.setAlbum_id(album_id);
        galleryDetailImageItem.setPhotosList(photos);

        return galleryDetailImageItem;
    }

    /**
     * Wraps the full Detail response in a DetailPlaylistItem without pulling any part out of it.
     */
    public static DetailPlaylistItem createPlaylist(Detail detail) {
        DetailPlaylistItem detailPlaylistItem = new DetailPlaylistItem();
        detailPlaylistItem.setDetail(detail);

        return detailPlaylistItem;
    }

    /**
     * Several factories share this shape: createEbook, createMagazine, createCD_DVD,
     * createEMagazine, createAudioBook, createBook, createRecommended, createPopular and
     * createMultimedia. Each passes the title text, the int image and a Product result list to
     * three setters; only the returned class differs.
     */
    public static InformationItem createInformation(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        InformationItem informationItem = new InformationItem();
        informationItem.setTxtTitle(txtTitle);
        informationItem.setImage(image);
        informationItem.setResultBeen(resultBeen);

        return informationItem;
    }

    /**
     * Returns an empty list when the product's result list is null or empty. Otherwise it returns
     * a TitleItem header followed by one HomepageRecommendedItem per result. Example: a Product
     * with 3 results yields 4 entries, with the header at index 0 and the results at 1 to 3 in
     * their original order. The product itself must not be null, because getResult is called on it
     * directly.
     */
    public static List<BaseElibraryItem> createTitleAndReleases(Product product, String txtTitle, int image) {
        List<BaseElibraryItem> list = new ArrayList<>();
        // The helper's list is copied into a new ArrayList, so the caller gets a mutable list of
        // the base type.
        list.addAll(getReleasesList(product.getResult(), txtTitle, image));

        return list;
    }

    /**
     * Follows the createTitleAndReleases pattern for challenge results. The list is empty when
     * getResults is null or empty; otherwise it holds a TitleItem and then one
     * HomepageChallengeItem per result, each with that result's label and cover image path. The
     * HomepageChallenge argument must not be null.
     */
    public static List<BaseElibraryItem> createChallenge(HomepageChallenge homepageChallenge, String txtTitle, int image) {
        List<BaseElibraryItem> list = new ArrayList<>();
        list.addAll(getChallengeList(homepageChallenge.getResults(), txtTitle, image));

        return list;
    }

    /**
     * Maps each Product result to a CategoriesAllItem holding its id, title and cover path, with
     * no header item. A null or empty result list gives an empty list. Example: 2 results give 2
     * entries in the same order.
     */
    public static List<BaseElibraryItem> createCategoriesAll(Product product) {
        List<BaseElibraryItem> list = new ArrayList<>();
        list.addAll(getCategoriesAllList(product.getResult()));

        return list;
    }

    /**
     * Reaches the episodes through getResult().getEpisodes(), so both stationDetail and its result
     * must be non-null. A null or empty episode list then gives an empty list. Each episode
     * becomes one EpisodesItem, with no header.
     */
    public static List<BaseElibraryItem> createEpisdes(StationDetail stationDetail) {
        List<BaseElibraryItem> list = new ArrayList<>();
        list.addAll(getEpisdesList(stationDetail.getResult().getEpisodes()));

        return list;
    }

    /**
     * Keeps the station and its episode list together in one item. The episode list is passed
     * through whole rather than flattened as in createEpisdes.
     */
    public static StatoinsDetailTitleItem createStationTitle(StationDetail.ResultBean.Stations stations, List<StationDetail.ResultBean.Episodes> episodes) {
        StatoinsDetailTitleItem statoinsDetailTitleItem = new StatoinsDetailTitleItem();
        statoinsDetailTitleItem.setStations(stations);
        statoinsDetailTitleItem.setEpisodes(episodes);

        return statoinsDetailTitleItem;
    }

    public static EbookItem createEbook(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        EbookItem ebookItem = new EbookItem();
        ebookItem.setTxtTitle(txtTitle);
        ebookItem.setImage(image);
        ebookItem.setResultBeen(resultBeen);

        return ebookItem;
    }

    /**
     * Puts the whole NewsDetail response into the NewsItem. createNewsComment below takes only its
     * ResultBean, so one response can feed both items.
     */
    public static NewsItem createNewsDetail(NewsDetail newsDetail) {
        NewsItem newsItem = new NewsItem();
        newsItem.setNewsDetail(newsDetail);

        return newsItem;
    }

    /**
     * Wraps the full ArticleDetail response in an ArticleDetailItem.
     */
    public static ArticleDetailItem createArticleDetail(ArticleDetail articleDetail) {
        ArticleDetailItem articleDetailItem = new ArticleDetailItem();
        articleDetailItem.setArticleDetail(articleDetail);

        return articleDetailItem;
    }

    /**
     * Same shape as the Product section factories, but typed for News results.
     */
    public static NewsReleasesItem createNewsReleases(String txtTitle, int image, List<News.ResultBean> resultBeen) {
        NewsReleasesItem newsReleasesItem = new NewsReleasesItem();
        newsReleasesItem.setTxtTitle(txtTitle);
        newsReleasesItem.setImage(image);
        newsReleasesItem.setResultBeen(resultBeen);

        return newsReleasesItem;
    }

    /**
     * Takes only the NewsDetail ResultBean rather than the whole response, unlike
     * createNewsDetail.
     */
    public static NewCommemtItem createNewsComment(NewsDetail.ResultBean resultBean) {
        NewCommemtItem newCommemtItem = new NewCommemtItem();
        newCommemtItem.setResultBean(resultBean);

        return newCommemtItem;
    }

    /**
     * Builds a single EpisodesItem, not a list, from ten episode fields; getEpisdesList calls it
     * once per episode. Nine of the parameters are Strings, so arguments passed in the wrong order
     * still compile and land in the wrong fields. Only is_fav, an int, is type-checked. Both
     * length and length_in_seconds are kept as strings, as received.
     */
    public static EpisodesItem createEpisdesList(String aid, String title, String description, String length, String total_plays, String published_date,
                                                 String file_path, int is_fav, String cover_image_url, String length_in_seconds) {
        EpisodesItem episodesItem = new EpisodesItem();
        episodesItem.setAid(aid);
        episodesItem.setTitle(title);
        episodesItem.setDescription(description);
        episodesItem.setLength(length);
        episodesItem.setTotal_plays(total_plays);
        episodesItem.setPublished_date(published_date);
        episodesItem.setFile_path(file_path);
        episodesItem.setIs_fav(is_fav);
        episodesItem.setCover_image_url(cover_image_url);
        episodesItem.setLength_in_seconds(length_in_seconds);

        return episodesItem;
    }

    /**
     * Wraps the whole Banner response. createBannerImage and createBannerKnowledge build a
     * different type, BannerImage.
     */
    public static BannerItem createBanner(Banner banner) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setBanner(banner);

        return bannerItem;
    }

    /**
     * The only detail factory here that takes plain strings (title, author and description)
     * instead of the Detail response.
     */
    public static DetailItem createDetail(String title, String author, String description) {
        DetailItem detailItem = new DetailItem();
        detailItem.setTitle(title);
        detailItem.setAuthor(author);
        detailItem.setDescription(description);

        return detailItem;
    }

    /**
     * Takes the product id separately from the Detail it wraps, so the id is not read from the
     * Detail here.
     */
    public static DetailWriteCommentItem createWriteComment(int product_id, Detail detail) {
        DetailWriteCommentItem detailWriteCommentItem = new DetailWriteCommentItem();
        detailWriteCommentItem.setDetail(detail);
        detailWriteCommentItem.setProduct_id(product_id);

        return detailWriteCommentItem;
    }

    /**
     * Unlike most section factories, this one has no image argument; only the title and the
     * NewEpisodes results are set.
     */
    public static EpisodesReleasesItem createEpisdesReleases(String txtTitle, List<NewEpisodes.ResultBean> resultBean) {
        EpisodesReleasesItem episodesReleasesItem = new EpisodesReleasesItem();
        episodesReleasesItem.setTxtTitle(txtTitle);
        episodesReleasesItem.setResultBeen(resultBean);

        return episodesReleasesItem;
    }

    /**
     * Stores a Marc21 list alongside a Detail. Nothing here checks that the list belongs to that
     * Detail.
     */
    public static DetailMarListItem createMarList(List<Detail.ResultBean.Marc21> marc21, Detail detail) {
        DetailMarListItem detailMarListItem = new DetailMarListItem();
        detailMarListItem.setMarc21(marc21);
        detailMarListItem.setDetail(detail);

        return detailMarListItem;
    }

    /**
     * The is_digital flag is an int passed through unchanged; its value is not checked here.
     */
    public static DetailPreviewItem createPreview(int product_id, int is_digital, List<Detail.ResultBean.Preview> preview) {
        DetailPreviewItem detailPreviewItem = new DetailPreviewItem();
        detailPreviewItem.setProduct_id(product_id);
        detailPreviewItem.setIs_digital(is_digital);
        detailPreviewItem.setPreview(preview);

        return detailPreviewItem;
    }

    /**
     * CoverClick takes no data, so this only returns a fresh instance.
     */
    public static CoverClick createCoverClick() {
        return new CoverClick();
    }

    /**
     * Combines the Detail with a CheckMyshelfLicense result in one item, so both responses must be
     * available before the item is built.
     */
    public static DetailDownloadItem createDownload(Detail detail, CheckMyshelfLicense checkMyshelfLicense) {
        DetailDownloadItem detailDownloadItem = new DetailDownloadItem();
        detailDownloadItem.setDetail(detail);
        detailDownloadItem.setCheckMyshelfLicense(checkMyshelfLicense);

        return detailDownloadItem;
    }

    public static MagazineItem createMagazine(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        MagazineItem magazineItem = new MagazineItem();
        magazineItem.setTxtTitle(txtTitle);
        magazineItem.setImage(image);
        magazineItem.setResultBeen(resultBeen);

        return magazineItem;
    }

    public static Cd_DvdItem createCD_DVD(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        Cd_DvdItem cd_dvdItem = new Cd_DvdItem();
        cd_dvdItem.setTxtTitle(txtTitle);
        cd_dvdItem.setImage(image);
        cd_dvdItem.setResultBeen(resultBeen);

        return cd_dvdItem;
    }

    public static EmagazineItem createEMagazine(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        EmagazineItem emagazineItem = new EmagazineItem();
        emagazineItem.setTxtTitle(txtTitle);
        emagazineItem.setImage(image);
        emagazineItem.setResultBeen(resultBeen);

        return emagazineItem;
    }

    public static AudioBookItem createAudioBook(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        AudioBookItem audioBookItem = new AudioBookItem();
        audioBookItem.setTxtTitle(txtTitle);
        audioBookItem.setImage(image);
        audioBookItem.setResultBeen(resultBeen);

        return audioBookItem;
    }

    public static BookItem createBook(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        BookItem bookItem = new BookItem();
        bookItem.setTxtTitle(txtTitle);
        bookItem.setImage(image);
        bookItem.setResultBeen(resultBeen);

        return bookItem;
    }

    public static RecommendedItem createRecommended(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        RecommendedItem recommendedItem = new RecommendedItem();
        recommendedItem.setTxtTitle(txtTitle);
        recommendedItem.setImage(image);
        recommendedItem.setResultBeen(resultBeen);

        return recommendedItem;
    }

    public static PopularItem createPopular(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        PopularItem popularItem = new PopularItem();
        popularItem.setTxtTitle(txtTitle);
        popularItem.setImage(image);
        popularItem.setResultBeen(resultBeen);

        return popularItem;
    }

    public static MultimediaItem createMultimedia(String txtTitle, int image, List<Product.ResultBean> resultBeen) {
        MultimediaItem multimediaItem = new MultimediaItem();
        multimediaItem.setTxtTitle(txtTitle);
        multimediaItem.setImage(image);
        multimediaItem.setResultBeen(resultBeen);

        return multimediaItem;
    }

    /**
     * Station results get a title but no image argument.
     */
    public static StationReleasesItem createStationReleases(String txtTitle, List<Station.ResultBean> resultBeen) {
        StationReleasesItem stationReleasesItem = new StationReleasesItem();
        stationReleasesItem.setTxtTitle(txtTitle);
        stationReleasesItem.setResultBeen(resultBeen);

        return stationReleasesItem;
    }

    /**
     * Has no title or image; only the podcast category results are set.
     */
    public static CategoriesPodcastItem createItemCategoriesPodcast(List<CategoriesPodcast.ResultBean> resultBeans) {
        CategoriesPodcastItem categoriesPodcastItem = new CategoriesPodcastItem();
        categoriesPodcastItem.setResultBeen(resultBeans);

        return categoriesPodcastItem;
    }

    /**
     * Builds exactly the same HomepageMediaTypeItem as createHomepageMediaType, with the same
     * three setters, so the two methods give the same result.
     */
    public static HomepageMediaTypeItem createItemCategories(String txtTitle, int image, List<HomepageMediaType.ResultBean> resultBeans) {
        HomepageMediaTypeItem homepageMediaTypeItem = new HomepageMediaTypeItem();
        homepageMediaTypeItem.setTxtTitle(txtTitle);
        homepageMediaTypeItem.setImage(image);
        homepageMediaTypeItem.setResultBeen(resultBeans);

        return homepageMediaTypeItem;
    }

    /**
     * Only the featured station results are set.
     */
    public static FeaturedStationsItem createFeaturedStations(List<FeaturedStations.ResultBean>  resultBeen) {
        FeaturedStationsItem featuredStationsItem = new FeaturedStationsItem();
        featuredStationsItem.setResultBeen(resultBeen);
        return featuredStationsItem;
    }

    /**
     * Sets only the cover file path on a new BannerImage; the int image is not set here.
     */
    public static BannerImage createBannerKnowledge(String cover_file_path) {
        BannerImage bannerImage = new BannerImage();
        bannerImage.setCover_file_path(cover_file_path);

        return bannerImage;
    }

    /**
     * Counterpart to createBannerKnowledge: sets only the int image and no cover file path. Which
     * of the two sources a BannerImage has depends on which factory made it.
     */
    public static BannerImage createBannerImage(int image) {
        BannerImage bannerImage = new BannerImage();
        bannerImage.setImage(image);

        return bannerImage;
    }

    /**
     * Wraps the full Detail response in a DetailCopyBookItem.
     */
    public static DetailCopyBookItem createCopyBook(Detail detail) {
        DetailCopyBookItem detailCopyBookItem = new DetailCopyBookItem();
        detailCopyBookItem.setDetail(detail);

        return detailCopyBookItem;
    }

    /**
     * Has the same body as createPreview: both return a DetailPreviewItem with the product id,
     * is_digital and the preview list set.
     */
    public static DetailPreviewItem createPreviewBook(int product_id, int is_digital, List<Detail.ResultBean.Preview> preview) {
        DetailPreviewItem detailPreviewItem = new DetailPreviewItem();
        detailPreviewItem.setProduct_id(product_id);
        detailPreviewItem.setIs_digital(is_digital);
        detailPreviewItem.setPreview(preview);

        return detailPreviewItem;
    }

    /**
     * The top-5 list is passed on as given; its length is not checked here.
     */
    public static KnowledgeTop5Item createKnowledgeTop5(List<HomepageKnowledgeTop5.ResultBean> resultBeen) {
        KnowledgeTop5Item knowledgeTop5Item = new KnowledgeTop5Item();
        knowledgeTop5Item.setResultBeen(resultBeen);

        return knowledgeTop5Item;
    }

    /**
     * Takes one ResultBean rather than a list, so the caller must pull it out of the response
     * first.
     */
    public static KnowledgeDetailOverviewItem createKnowledgeDetailOverview(KnowledgeDetailOverview.ResultBean resultBean) {
        KnowledgeDetailOverviewItem knowledgeDetailOverviewItem = new KnowledgeDetailOverviewItem();
        knowledgeDetailOverviewItem.setResultBean(resultBean);

        return knowledgeDetailOverviewItem;
    }

    /**
     * Only the article results are set, with no title or image.
     */
    public static HomepageArticlesItem createHomepageArticles(List<HomepageArticles.ResultBean> resultBeen) {
        HomepageArticlesItem homepageArticlesItem = new HomepageArticlesItem();
        homepageArticlesItem.setResultBeen(resultBeen);

        return homepageArticlesItem;
    }

    /**
     * Public factory for a full recommended section with title, image and results. The private
     * createOrder builds the same item type for each row of getReleasesList.
     */
    public static HomepageRecommendedItem createHomepageRecommended(String txtTitle, int image, List<HomepageRecommended.ResultBean> resultBeans) {
        HomepageRecommendedItem homepageRecommendedItem = new HomepageRecommendedItem();
        homepageRecommendedItem.setTxtTitle(txtTitle);
        homepageRecommendedItem.setImage(image);
        homepageRecommendedItem.setResultBeen(resultBeans);

        return homepageRecommendedItem;
    }

    /**
     * Uses the same three setters as createHomepageRecommended but produces a
     * HomepageNewArrivalsItem.
     */
    public static HomepageNewArrivalsItem createHomepageNewArrivals(String txtTitle, int image, List<HomepageNewArrivals.ResultBean> resultBeans) {
        HomepageNewArrivalsItem homepageNewArrivalsItem = new HomepageNewArrivalsItem();
        homepageNewArrivalsItem.setTxtTitle(txtTitle);
        homepageNewArrivalsItem.setImage(image);
        homepageNewArrivalsItem.setResultBeen(resultBeans);

        return homepageNewArrivalsItem;
    }

    /**
     * Only the community group results are set.
     */
    public static HomepageCommunityGroupItem createHomepageCommunityGroup(List<HomepageCommunityGroup.ResultBean> resultBeans) {
        HomepageCommunityGroupItem homepageCommunityGroupItem = new HomepageCommunityGroupItem();
        homepageCommunityGroupItem.setResultBeen(resultBeans);

        return homepageCommunityGroupItem;
    }

    public static HomepageMediaTypeItem createHomepageMediaType(String txtTitle, int image, List<HomepageMediaType.ResultBean> resultBeans) {
        HomepageMediaTypeItem homepageMediaTypeItem = new HomepageMediaTypeItem();
        homepageMediaTypeItem.setTxtTitle(txtTitle);
        homepageMediaTypeItem.setImage(image);
        homepageMediaTypeItem.setResultBeen(resultBeans);

        return homepageMediaTypeItem;
    }

    /**
     * Backs createTitleAndReleases. Null and empty input both give an empty list. The header is
     * added only when at least one result exists, so an empty section never produces a lone title.
     */
    private static List<BaseElibraryItem> getReleasesList(List<Product.ResultBean> resultBeen, String txtTitle, int image) {
        List<BaseElibraryItem> list = new ArrayList<>();

        // The null test comes first, so size is never called on null.
        if (resultBeen != null && resultBeen.size() > 0) {
            // The header goes in first, so the results follow it from index 1 onward.
            list.add(createTitle(txtTitle, image));

            // Each result's title and cover file path go to createOrder, in list order.
            for (Product.ResultBean resultBean : resultBeen) {
                list.add(createOrder(resultBean.getTitle(), resultBean.getCover_file_path()));
            }
        }

        return list;
    }

    /**
     * Follows the same pattern as getReleasesList and backs createChallenge.
     */
    private static List<BaseElibraryItem> getChallengeList(List<HomepageChallenge.ResultBean> resultBeans, String txtTitle, int image) {
        List<BaseElibraryItem> list = new ArrayList<>();

        if (resultBeans != null && resultBeans.size() > 0) {
            list.add(createTitle(txtTitle, image));

            // The label becomes the item title and the cover image path becomes its image.
            for (HomepageChallenge.ResultBean resultBean : resultBeans) {
                list.add(createHomepageChallenge(resultBean.getLabel(), resultBean.getCover_image_path()));
            }
        }

        return list;
    }

    /**
     * Unlike getReleasesList there is no header, so the output has exactly one entry per result.
     */
    private static List<BaseElibraryItem> getCategoriesAllList(List<Product.ResultBean> resultBeen) {
        List<BaseElibraryItem> list = new ArrayList<>();

        if (resultBeen != null && resultBeen.size() > 0) {
            for (Product.ResultBean resultBean : resultBeen) {
                list.add(createCategoriesAll(resultBean.getId(), resultBean.getTitle(), resultBean.getCover_file_path()));
            }
        }

        return list;
    }

    /**
     * Adds no header: one EpisodesItem per episode, in the order received.
     */
    private static List<BaseElibraryItem> getEpisdesList(List<StationDetail.ResultBean.Episodes> episodes) {
        List<BaseElibraryItem> list = new ArrayList<>();

        if (episodes != null && episodes.size() > 0) {
            for (StationDetail.ResultBean.Episodes episode : episodes) {
                // Each field is read by its getter and passed in the matching position of
                // createEpisdesList, so this argument order must follow that method's parameter
                // list.
                list.add(createEpisdesList(episode.getAid(), episode.getTitle(), episode.getDescription(), episode.getLength(), episode.getTotal_plays(), episode.getPublished_date(),
                        episode.getFile_path(), episode.getIs_fav(), episode.getCover_image_url(), episode.getLength_in_seconds()));
            }
        }

        return list;
    }

    /**
     * Row factory for getReleasesList; it returns the HomepageRecommendedItem type rather than a
     * Product-specific item.
     */
    private static HomepageRecommendedItem createOrder(String txtTitle, String txtImage) {
        HomepageRecommendedItem homepageRecommendedItem = new HomepageRecommendedItem();
        homepageRecommendedItem.setTxtTitle(txtTitle);

        return homepageRecommendedItem;
    }

    /**
     * Fills both title fields, the image path and the main product id of a HomepageMediaTypeItem.
     * The public media-type factories instead set a title, an int image and a result list.
     */
    private static HomepageMediaTypeItem createMediaType(String txtTitle, String txtTitleTH, String txtImage, int product_main_id) {
        HomepageMediaTypeItem homepageMediaTypeItem = new HomepageMediaTypeItem();
        homepageMediaTypeItem.setTxtTitle(txtTitle);
        homepageMediaTypeItem.setTxtTitle_TH(txtTitleTH);
        homepageMediaTypeItem.setTxtImage(txtImage);
        homepageMediaTypeItem.setProduct_main_id(product_main_id);

        return homepageMediaTypeItem;
    }

    /**
     * Row factory for getChallengeList, taking the title and image path as strings.
     */
    private static HomepageChallengeItem createHomepageChallenge(String txtTitle, String txtImage) {
        HomepageChallengeItem homepageChallengeItem = new HomepageChallengeItem();
        homepageChallengeItem.setTxtTitle(txtTitle);
        homepageChallengeItem.setTxtImage(txtImage);

        return homepageChallengeItem;
    }

    /**
     * Private overload of createCategoriesAll that builds one row from the id, title and cover
     * path. The public overload takes a whole Product and returns the list.
     */
    private static CategoriesAllItem createCategoriesAll(int aid, String title, String image) {
        CategoriesAllItem categoriesAllItem = new CategoriesAllItem();
        categoriesAllItem.setTxtAid(aid);
        categoriesAllItem.setTxtTitle(title);
        categoriesAllItem.setImage(image);

        return categoriesAllItem;
    }

}
