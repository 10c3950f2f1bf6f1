package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;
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
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelableFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (kind) {
            case 0:
                return new ActivityResult(source);
            case 1:
                Album album = new Album();
                album.name = source.readString();
                album.artist = source.readString();
                album.albumArtist = source.readString();
                album.songCount = source.readInt();
                album.artworkPath = source.readString();
                album.sortName = source.readString();
                album.year = source.readInt();
                album.id = source.readLong();
                return album;
            case 2:
                Artist artist = new Artist();
                artist.name = source.readString();
                artist.albumCount = source.readInt();
                artist.songCount = source.readInt();
                artist.artworkPath = source.readString();
                artist.sortName = source.readString();
                artist.albumArtist = source.readInt() != 0;
                return artist;
            case 3:
                BadgeState$State badgeState$State = new BadgeState$State(0);
                badgeState$State.r = 255;
                badgeState$State.t = -2;
                badgeState$State.u = -2;
                badgeState$State.v = -2;
                badgeState$State.C = Boolean.TRUE;
                badgeState$State.j = source.readInt();
                badgeState$State.k = (Integer) source.readSerializable();
                badgeState$State.l = (Integer) source.readSerializable();
                badgeState$State.m = (Integer) source.readSerializable();
                badgeState$State.n = (Integer) source.readSerializable();
                badgeState$State.o = (Integer) source.readSerializable();
                badgeState$State.p = (Integer) source.readSerializable();
                badgeState$State.q = (Integer) source.readSerializable();
                badgeState$State.r = source.readInt();
                badgeState$State.s = source.readString();
                badgeState$State.t = source.readInt();
                badgeState$State.u = source.readInt();
                badgeState$State.v = source.readInt();
                badgeState$State.x = source.readString();
                badgeState$State.y = source.readString();
                badgeState$State.z = source.readInt();
                badgeState$State.B = (Integer) source.readSerializable();
                badgeState$State.D = (Integer) source.readSerializable();
                badgeState$State.E = (Integer) source.readSerializable();
                badgeState$State.F = (Integer) source.readSerializable();
                badgeState$State.G = (Integer) source.readSerializable();
                badgeState$State.H = (Integer) source.readSerializable();
                badgeState$State.I = (Integer) source.readSerializable();
                badgeState$State.L = (Integer) source.readSerializable();
                badgeState$State.J = (Integer) source.readSerializable();
                badgeState$State.K = (Integer) source.readSerializable();
                badgeState$State.C = (Boolean) source.readSerializable();
                badgeState$State.w = (Locale) source.readSerializable();
                badgeState$State.M = (Boolean) source.readSerializable();
                badgeState$State.N = (Integer) source.readSerializable();
                return badgeState$State;
            case 4:
                return new DateValidatorPointForward(source.readLong());
            case 5:
                return new Folder(source);
            case 6:
                Genre genre = new Genre();
                genre.name = source.readString();
                genre.songCount = source.readInt();
                genre.albumCount = source.readInt();
                return genre;
            case 7:
                NullChecks.checkParameter("inParcel", source);
                Parcelable readParcelable = source.readParcelable(IntentSender.class.getClassLoader());
                NullChecks.checkNotNull(readParcelable);
                return new IntentSenderRequest((IntentSender) readParcelable, (Intent) source.readParcelable(Intent.class.getClassLoader()), source.readInt(), source.readInt());
            case 8:
                return new MediaBrowserCompat$MediaItem(source);
            case 9:
                return MediaDescriptionCompat.a(MediaDescription.CREATOR.createFromParcel(source));
            case 10:
                return new MediaMetadataCompat(source);
            case 11:
                return new MediaSessionCompat$QueueItem(source);
            case 12:
                return new MediaSessionCompat$Token(source.readParcelable(null), null);
            case 13:
                return new ParcelImpl(source);
            case 14:
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.j = source.readInt();
                parcelableVolumeInfo.l = source.readInt();
                parcelableVolumeInfo.m = source.readInt();
                parcelableVolumeInfo.n = source.readInt();
                parcelableVolumeInfo.k = source.readInt();
                return parcelableVolumeInfo;
            case 15:
                return new PlaybackStateCompat(source);
            case 16:
                return new Playlist(source);
            case 17:
                return new RatingCompat(source.readInt(), source.readFloat());
            case 18:
                ResultReceiver resultReceiver = new ResultReceiver();
                IBinder readStrongBinder = source.readStrongBinder();
                int code = ReceiverStub.code;
                ResultReceiverCallback callback = null;
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(ResultReceiverCallback.DESCRIPTOR);
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultReceiverCallback)) {
                        ResultReceiverProxy proxy = new ResultReceiverProxy();
                        proxy.remote = readStrongBinder;
                        callback = proxy;
                    } else {
                        callback = (ResultReceiverCallback) queryLocalInterface;
                    }
                }
                resultReceiver.j = callback;
                return resultReceiver;
            case 19:
                return new SmartPlaylist(source);
            case 20:
                Song song = new Song(0);
                song.id = -1L;
                song.year = 0;
                song.id = source.readLong();
                song.albumId = source.readLong();
                song.artistId = source.readLong();
                song.dateAdded = source.readLong();
                song.duration = source.readInt();
                song.track = source.readInt();
                song.year = source.readInt();
                song.title = source.readString();
                song.album = source.readString();
                song.artist = source.readString();
                song.path = source.readString();
                song.mimeType = source.readString();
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
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(source);
                int field1 = 0;
                int field2 = 0;
                Intent intent = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        field1 = SafeParcelReader.readInt(source, header);
                    } else if (fieldId == '\u0002') {
                        field2 = SafeParcelReader.readInt(source, header);
                    } else if (fieldId != '\u0003') {
                        SafeParcelReader.skipUnknownField(source, header);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(source, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new zaa(field1, field2, intent);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(source);
                long field8 = 0L;
                int field1 = 0;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                Uri field6 = null;
                String field7 = null;
                String field9 = null;
                ArrayList field10 = null;
                String field11 = null;
                String field12 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            field1 = SafeParcelReader.readInt(source, header);
                            break;
                        case '\u0002':
                            field2 = SafeParcelReader.createString(source, header);
                            break;
                        case '\u0003':
                            field3 = SafeParcelReader.createString(source, header);
                            break;
                        case '\u0004':
                            field4 = SafeParcelReader.createString(source, header);
                            break;
                        case '\u0005':
                            field5 = SafeParcelReader.createString(source, header);
                            break;
                        case '\u0006':
                            field6 = (Uri) SafeParcelReader.createParcelable(source, header, Uri.CREATOR);
                            break;
                        case '\u0007':
                            field7 = SafeParcelReader.createString(source, header);
                            break;
                        case '\b':
                            field8 = SafeParcelReader.readLong(source, header);
                            break;
                        case '\t':
                            field9 = SafeParcelReader.createString(source, header);
                            break;
                        case '\n':
                            field10 = SafeParcelReader.createTypedList(source, header, Scope.CREATOR);
                            break;
                        case '\u000b':
                            field11 = SafeParcelReader.createString(source, header);
                            break;
                        case '\f':
                            field12 = SafeParcelReader.createString(source, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(source, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new GoogleSignInAccount(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
            }
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(source);
                int field1 = 0;
                Uri uri = null;
                int field3 = 0;
                int field4 = 0;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    SafeParcelReader.skipUnknownField(source, header);
                                } else {
                                    field4 = SafeParcelReader.readInt(source, header);
                                }
                            } else {
                                field3 = SafeParcelReader.readInt(source, header);
                            }
                        } else {
                            uri = (Uri) SafeParcelReader.createParcelable(source, header, Uri.CREATOR);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(source, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new WebImage(field1, uri, field3, field4);
            }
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
                return new zag(str, list);
            }
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(source);
                int field1 = 0;
                zat field2 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        field1 = SafeParcelReader.readInt(source, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(source, header);
                    } else {
                        field2 = (zat) SafeParcelReader.createParcelable(source, header, zat.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new zai(field1, field2);
            }
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(source);
                int field1 = 0;
                ConnectionResult connectionResult = null;
                zav field3 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        field1 = SafeParcelReader.readInt(source, header);
                    } else if (fieldId == '\u0002') {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(source, header, ConnectionResult.CREATOR);
                    } else if (fieldId != '\u0003') {
                        SafeParcelReader.skipUnknownField(source, header);
                    } else {
                        field3 = (zav) SafeParcelReader.createParcelable(source, header, zav.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new zak(field1, connectionResult, field3);
            }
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
            default: {
                int end = SafeParcelReader.validateObjectHeader(source);
                int field1 = 0;
                Account account = null;
                int field3 = 0;
                GoogleSignInAccount field4 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        field1 = SafeParcelReader.readInt(source, header);
                    } else if (fieldId == '\u0002') {
                        account = (Account) SafeParcelReader.createParcelable(source, header, Account.CREATOR);
                    } else if (fieldId == '\u0003') {
                        field3 = SafeParcelReader.readInt(source, header);
                    } else if (fieldId != '\u0004') {
                        SafeParcelReader.skipUnknownField(source, header);
                    } else {
                        field4 = (GoogleSignInAccount) SafeParcelReader.createParcelable(source, header, GoogleSignInAccount.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end);
                return new zat(field1, account, field3, field4);
            }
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
                return new BadgeState$State[size];
            case 4:
                return new DateValidatorPointForward[size];
            case 5:
                return new Folder[size];
            case 6:
                return new Genre[size];
            case 7:
                return new IntentSenderRequest[size];
            case 8:
                return new MediaBrowserCompat$MediaItem[size];
            case 9:
                return new MediaDescriptionCompat[size];
            case 10:
                return new MediaMetadataCompat[size];
            case 11:
                return new MediaSessionCompat$QueueItem[size];
            case 12:
                return new MediaSessionCompat$Token[size];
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
