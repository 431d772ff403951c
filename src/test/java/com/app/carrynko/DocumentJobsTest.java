/*
 * Tests the document screens against a real upload. openDocumentList signs in, posts a multipart
 * prescription with one PDF and two generated PNGs, reads the stored document links back from the
 * backend and opens DocumentListActivity with them as Parcelable extras. The three links are kept
 * in fields in upload order (PDF, first image, second image), so each test can match rows, started
 * intents and download requests against them. The tests then click row buttons and check the
 * DownloadManager queue, the PDF view and the images pager; the last test calls the download
 * helper directly.
 */
package com.app.carrynko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.carrynko.activity.DocumentListActivity;
import com.app.carrynko.activity.DonLoadUtil;
import com.app.carrynko.activity.MedicineImagesActivity;
import com.app.carrynko.activity.PdfViewActivity;
import com.app.carrynko.model.PdfDocumentListPojo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DocumentJobsTest extends JobTest {

    /**
     * A minimal PDF byte sequence; the PDF view test compares the reported load against
     * PDF.length, so changing these bytes changes the expected text.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj << >> endobj\ntrailer << >>\n%%EOF\n".getBytes(StandardCharsets.UTF_8);

    /**
     * Set by openDocumentList and null until it runs, so every test calls it first.
     */
    private String pdfLink;
    private String firstImageLink;
    private String secondImageLink;

    /** Uploads a prescription with a PDF and two images, as the upload screen sends it, and opens
     *  the document list the records screen opens for it. */
    private DocumentListActivity openDocumentList() throws IOException {
        String userId = signIn();
        // The index in each part name fixes the file's slot; the tests below treat entry 0 as the
        // PDF and entries 1 and 2 as the images.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("docName", "Dr Rao")
                .addFormDataPart("presDocument[0]", "report.pdf", RequestBody.create(MediaType.parse("application/pdf"), PDF))
                .addFormDataPart("presDocument[1]", "scan1.png", RequestBody.create(MediaType.parse("image/png"), png(40, 30)))
                .addFormDataPart("presDocument[2]", "scan2.png", RequestBody.create(MediaType.parse("image/png"), png(20, 50)))
                .build();
        Request request = new Request.Builder().url(backend.baseUrl() + "savePrescriptionWithDocument.php").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Fails fast if the upload was refused, before the stored records are read.
            assertEquals(200, response.code());
        }
        // Reads the first stored prescription's documentList as plain maps and keeps each entry's
        // document value, the link the server assigned to the file.
        List<?> documents = (List<?>) backend.records("prescriptions", userId).get(0).get("documentList");
        ArrayList<PdfDocumentListPojo> documentList = new ArrayList<>();
        for (Object document : documents) {
            // String.valueOf turns a missing document value into the text null rather than
            // throwing.
            documentList.add(new PdfDocumentListPojo(String.valueOf(((Map<?, ?>) document).get("document"))));
        }
        pdfLink = documentList.get(0).getDocument();
        firstImageLink = documentList.get(1).getDocument();
        secondImageLink = documentList.get(2).getDocument();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentListActivity.class)
                .putParcelableArrayListExtra("documentList", documentList);
        return Robolectric.buildActivity(DocumentListActivity.class, intent).setup().get();
    }

    /**
     * Writes a blank RGB image of the given size as PNG bytes; e.g. png(40, 30) yields a black
     * image 40 pixels wide and 30 high.
     */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * getChildAt indexes attached views, not adapter positions; the two match here only because
     * all three rows are attached, as the three-children check confirms.
     */
    private static View row(DocumentListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvDocumentList);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // The list shows each document by name and kind, and each download enqueues a
    // DownloadManager request for its file; an image waits for storage permission.
    @Test
    public void documentListShowsEachDocumentAndDownloadsIt() throws IOException {
        DocumentListActivity activity = openDocumentList();
        RecyclerView list = activity.findViewById(R.id.rvDocumentList);
        assertEquals(3, list.getChildCount());
        assertEquals("All Documents", ((TextView) activity.findViewById(R.id.titleActionBar)).getText().toString());
        // The shown name is the link's text after its last slash, e.g. a link ending in
        // /docs/report.pdf shows report.pdf.
        assertEquals(pdfLink.substring(pdfLink.lastIndexOf('/') + 1), text(row(activity, 0), R.id.fileName));
        assertEquals("PDF", text(row(activity, 0), R.id.fileType));
        assertEquals("Image", text(row(activity, 1), R.id.fileType));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        row(activity, 0).findViewById(R.id.downloadFile).performClick();
        // The request is enqueued after the click returns, so the test polls the request count.
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals(pdfLink, shadowOf(downloads.getRequest(0)).getUri().toString());

        row(activity, 2).findViewById(R.id.downloadFile).performClick();
        // Without the storage permission the image download is refused with this toast, and the
        // count stays at one, as the later wait for two shows.
        assertEquals("Need Permission to access storage for Downloading Image", lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(activity, 2).findViewById(R.id.downloadFile).performClick();
        waitFor(() -> downloads.getRequestCount() == 2);
        // Index 1 is the second enqueued request, the one for the image in row 2.
        assertEquals(secondImageLink, shadowOf(downloads.getRequest(1)).getUri().toString());
    }

    // A PDF opens the PDF view with its link, and the fetched stream reaches the PDF view.
    @Test
    public void pdfOpensInThePdfView() throws IOException {
        DocumentListActivity activity = openDocumentList();
        row(activity, 0).findViewById(R.id.openFile).performClick();
        Intent started = nextStarted();
        assertEquals(PdfViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pdfLink, started.getStringExtra("pdflink"));

        PdfViewActivity pdfScreen = Robolectric.buildActivity(PdfViewActivity.class, started).setup().get();
        View pdfView = pdfScreen.findViewById(R.id.pdfView);
        // The view's content description exposes the load: once the fetched stream arrives it
        // reads Document loaded: followed by the byte count, which must equal PDF.length.
        waitFor(() -> ("Document loaded: " + PDF.length + " bytes").equals(String.valueOf(pdfView.getContentDescription())));
        // The progress bar must be hidden once the document has loaded.
        assertEquals(View.GONE, pdfScreen.findViewById(R.id.progressBar).getVisibility());
    }

    // An image opens the images screen on that image, fetched from its link.
    @Test
    public void imageOpensTheImagesScreenOnIt() throws IOException {
        DocumentListActivity activity = openDocumentList();
        row(activity, 1).findViewById(R.id.openFile).performClick();
        Intent started = nextStarted();
        assertEquals(MedicineImagesActivity.class.getName(), started.getComponent().getClassName());

        MedicineImagesActivity images = Robolectric.buildActivity(MedicineImagesActivity.class, started).setup().get();
        ViewPager pager = images.findViewById(R.id.imagesPager);
        // Two pages: only the two images are paged, and the PDF is left out.
        assertEquals(2, pager.getAdapter().getCount());
        List<PdfDocumentListPojo> shown = started.getParcelableArrayListExtra("documentList");
        // The pager must open on the tapped image, so its current item indexes firstImageLink in
        // the list passed to the screen.
        assertEquals(firstImageLink, shown.get(pager.getCurrentItem()).getDocument());
        String name = firstImageLink.substring(firstImageLink.lastIndexOf('/') + 1);
        // Only attached pages are scanned; the image counts as shown once its description equals
        // the file name and a drawable has been set, which happens after the fetch.
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView image = pager.getChildAt(i).findViewById(R.id.medicineImage);
                if (name.equals(String.valueOf(image.getContentDescription())) && image.getDrawable() != null) {
                    return true;
                }
            }
            return false;
        });
    }

    // An image fetch that cannot reach its link, or whose link is no URL, fails instead of
    // handing back the path of an empty file.
    @Test
    public void failedImageFetchIsNotHandedBackAsAFile() throws IOException {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        cutNetwork();
        // Built on the carrynko.baseUrl property after cutNetwork(), so the link cannot be reached
        // and the fetch must throw.
        String link = System.getProperty("carrynko.baseUrl") + "files/scan.png";
        assertThrows(IOException.class, () -> DonLoadUtil.downLoadFIle(link, target));
        // A bare file name has no scheme, so building the URL fails with MalformedURLException
        // before any request is made.
        assertThrows(MalformedURLException.class, () -> DonLoadUtil.downLoadFIle("scan.png", target));
    }
}
