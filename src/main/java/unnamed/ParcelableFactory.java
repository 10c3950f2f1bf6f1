package unnamed;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelableFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (kind) {
            case 0:
                return ActivityResult.CREATOR.createFromParcel(source);
            case 1:
                Album album = new Album();
                album.name = source.readString();
                album.artist = source.readString();
                album.folder = source.readString();
                album.songCount = source.readInt();
                album.artPath = source.readString();
                album.artworkUrl = source.readString();
                album.year = source.readInt();
                album.id = source.readLong();
                return album;
            case 2:
                Artist artist = new Artist();
                artist.name = source.readString();
                artist.albumCount = source.readInt();
                artist.trackCount = source.readInt();
                artist.artworkPath = source.readString();
                artist.imageUrl = source.readString();
                artist.byAlbumArtist = source.readInt() != 0;
                return artist;
            case 3:
                return BadgeState.State.CREATOR.createFromParcel(source);
            case 4:
                return DateValidatorPointForward.CREATOR.createFromParcel(source);
            case 5:
                return new Folder(source);
            case 6:
                Genre genre = new Genre();
                genre.name = source.readString();
                genre.albumCount = source.readInt();
                genre.songCount = source.readInt();
                return genre;
            case 7:
                Intrinsics.checkNotNullParameter(source, "inParcel");
                Parcelable readParcelable = source.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(readParcelable);
                return new IntentSenderRequest((IntentSender) readParcelable, (Intent) source.readParcelable(Intent.class.getClassLoader()), source.readInt(), source.readInt());
            case 8:
                return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(source);
            case 9:
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(source));
            case 10:
                return MediaMetadataCompat.CREATOR.createFromParcel(source);
            case 11:
                return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(source);
            case 12:
                return MediaSessionCompat.Token.CREATOR.createFromParcel(source);
            case 13:
                return ParcelImpl.CREATOR.createFromParcel(source);
            case 14:
                return new ParcelableVolumeInfo(source);
            case 15:
                return PlaybackStateCompat.CREATOR.createFromParcel(source);
            case 16:
                return new Playlist(source);
            case 17:
                return RatingCompat.CREATOR.createFromParcel(source);
            case 18:
                return ResultReceiver.CREATOR.createFromParcel(source);
            case 19:
                return new SmartPlaylist(source);
            case 20:
                Song song = new Song(0);
                song.id = -1L;
                song.track = 0;
                song.id = source.readLong();
                song.size = source.readLong();
                song.modified = source.readLong();
                song.duration = source.readLong();
                song.year = source.readInt();
                song.track = source.readInt();
                song.lastCheck = source.readInt();
                song.title = source.readString();
                song.album = source.readString();
                song.artist = source.readString();
                song.path = source.readString();
                song.genre = source.readString();
                song.albumArtist = source.readString();
                song.uri = (Uri) source.readParcelable(Uri.class.getClassLoader());
                return song;
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(source);
                int i = 0;
                ArrayList<MethodInvocation> arrayList = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        i = SafeParcelReader.readInt(source, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(source, header);
                    } else {
                        arrayList = SafeParcelReader.createTypedList(source, header, MethodInvocation.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new TelemetryData(i, arrayList);
            }
            case 22:
                return zaa.CREATOR.createFromParcel(source);
            case 23:
                return GoogleSignInAccount.CREATOR.createFromParcel(source);
            case 24:
                return WebImage.CREATOR.createFromParcel(source);
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(source);
                ArrayList list = null;
                String str = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        list = SafeParcelReader.createStringList(source, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(source, header);
                    } else {
                        str = SafeParcelReader.createString(source, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new zag(list, str);
            }
            case 26:
                return zai.CREATOR.createFromParcel(source);
            case 27:
                return zak.CREATOR.createFromParcel(source);
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(source);
                long field4 = 0L;
                long field5 = 0L;
                int field9 = -1;
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field8 = 0;
                String field6 = null;
                String field7 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            field1 = SafeParcelReader.readInt(source, header);
                            break;
                        case '\u0002':
                            field2 = SafeParcelReader.readInt(source, header);
                            break;
                        case '\u0003':
                            field3 = SafeParcelReader.readInt(source, header);
                            break;
                        case '\u0004':
                            field4 = SafeParcelReader.readLong(source, header);
                            break;
                        case '\u0005':
                            field5 = SafeParcelReader.readLong(source, header);
                            break;
                        case '\u0006':
                            field6 = SafeParcelReader.createString(source, header);
                            break;
                        case '\u0007':
                            field7 = SafeParcelReader.createString(source, header);
                            break;
                        case '\b':
                            field8 = SafeParcelReader.readInt(source, header);
                            break;
                        case '\t':
                            field9 = SafeParcelReader.readInt(source, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new MethodInvocation(field1, field2, field3, field4, field5, field6, field7, field8, field9);
            }
            default:
                return zat.CREATOR.createFromParcel(source);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ActivityResult[size];
            case 1:
                return new Album[size];
            case 2:
                return new Artist[size];
            case 3:
                return new BadgeState.State[size];
            case 4:
                return new DateValidatorPointForward[size];
            case 5:
                return new Folder[size];
            case 6:
                return new Genre[size];
            case 7:
                return new IntentSenderRequest[size];
            case 8:
                return new MediaBrowserCompat.MediaItem[size];
            case 9:
                return new MediaDescriptionCompat[size];
            case 10:
                return new MediaMetadataCompat[size];
            case 11:
                return new MediaSessionCompat.QueueItem[size];
            case 12:
                return new MediaSessionCompat.Token[size];
            case 13:
                return new ParcelImpl[size];
            case 14:
                return new ParcelableVolumeInfo[size];
            case 15:
                return new PlaybackStateCompat[size];
            case 16:
                return new Playlist[size];
            case 17:
                return new RatingCompat[size];
            case 18:
                return new ResultReceiver[size];
            case 19:
                return new SmartPlaylist[size];
            case 20:
                return new Song[size];
            case 21:
                return new TelemetryData[size];
            case 22:
                return new zaa[size];
            case 23:
                return new GoogleSignInAccount[size];
            case 24:
                return new WebImage[size];
            case 25:
                return new zag[size];
            case 26:
                return new zai[size];
            case 27:
                return new zak[size];
            case 28:
                return new MethodInvocation[size];
            default:
                return new zat[size];
        }
    }
}
