#!/usr/bin/perl
# Prepares the Android side of the build: unpacks every AAR that copy-dependencies put into
# target/aars (classes.jar and libs/*.jar into target/classes, res into target/aar-res with the
# rewrites aapt v1 needs), runs aapt for the app's R and the resource table, writes a small R for
# each library package that reads its own R, and writes Robolectric's test_config.properties.
use strict;
use warnings;
use File::Path qw(make_path remove_tree);
use File::Basename qw(dirname basename);
use File::Find;

my ($base, $target) = @ARGV;
die "usage: android-prepare.pl BASEDIR TARGETDIR\n" unless $base && $target;

my $aars = "$target/aars";
my $classes = "$target/classes";
my $resRoot = "$target/aar-res";
my $gen = "$target/generated-sources/r";
my $apk = "$target/resources.ap_";
my $framework = "/usr/share/android-framework-res/framework-res.apk";
my $manifest = "$base/src/main/AndroidManifest.xml";
my $appPackage = "com.selvitro.BVRUltimate";
my $stamp = "$target/aar-unpacked.stamp";

make_path($classes, $resRoot, $gen, "$target/empty-sourcepath",
    "$target/test-classes/com/android/tools");

opendir(my $dh, $aars) or die "no $aars: run the initialize phase first\n";
my @aarFiles = sort grep { /\.aar$/ } readdir($dh);
closedir($dh);

sub write_file {
    my ($path, $data) = @_;
    make_path(dirname($path));
    open(my $fh, '>:raw', $path) or die "cannot write $path: $!\n";
    print $fh $data;
    close($fh);
}

sub read_file {
    my ($path) = @_;
    open(my $fh, '<:raw', $path) or die "cannot read $path: $!\n";
    local $/;
    my $data = <$fh>;
    close($fh);
    return $data;
}

sub unzip {
    my ($zip, $dir, @extra) = @_;
    make_path($dir);
    # 1 is a warning and 11 "nothing left to extract" (a jar of META-INF alone).
    my $rc = system('unzip', '-qq', '-o', $zip, @extra, '-d', $dir) >> 8;
    die "unzip $zip failed\n" unless $rc == 0 || $rc == 1 || $rc == 11;
}

# The rewrites that make modern library res pass aapt v1 (framework API 29).
my %frameworkAttrs;
sub load_framework_attrs {
    return if %frameworkAttrs;
    open(my $fh, '-|', 'aapt', 'dump', 'resources', $framework) or die "aapt dump failed\n";
    while (<$fh>) {
        $frameworkAttrs{$1} = 1 if /spec resource 0x0101\w+ android:attr\/(\w+)/;
    }
    close($fh);
}

sub rewrite_values {
    my ($text, $macros) = @_;
    $text =~ s{<macro\s+name="[^"]*">.*?</macro>\s*}{}gs;
    $text =~ s{\@macro/(\w+)}{exists $macros->{$1} ? $macros->{$1} : "\@macro/$1"}ge;
    $text =~ s{<id\s+name=}{<item type="id" name=}g;
    $text =~ s{<item type="id" name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
    $text =~ s{<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"(?:\s+format="[^"]*")?\s*/>}{exists $frameworkAttrs{$1} ? "<attr name=\"android:$1\"/>" : "<attr name=\"android_$1\" format=\"float\"/>"}ge;
    $text =~ s{<dimen\s+name="([^"]*)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
    return $text;
}

sub unpack_res {
    my ($artifact, $files) = @_;
    my $dir = "$resRoot/$artifact/res";
    my %macros;
    for my $f (grep { m{^res/values[^/]*/} } keys %$files) {
        while ($files->{$f} =~ m{<macro\s+name="([^"]*)">(.*?)</macro>}gs) { $macros{$1} = $2; }
    }
    for my $f (sort keys %$files) {
        next unless $f =~ m{^res/([^/]+)/(.+)$};
        my ($sub, $rest) = ($1, $2);
        next if $sub =~ /-v(\d+)/ && $1 >= 30;
        my $data = $files->{$f};
        if ($rest =~ /\.xml$/) {
            if ($sub =~ /^values/) {
                $data = rewrite_values($data, \%macros);
            } else {
                $data =~ s{"\@id/}{"\@+id/}g;
                $data =~ s{\@macro/(\w+)}{exists $macros{$1} ? $macros{$1} : "\@macro/$1"}ge;
            }
        }
        write_file("$dir/$sub/$rest", $data);
    }
    return $dir;
}

# Unpacks all AARs once; a stamp newer than every AAR skips the work.
my $fresh = -e $stamp;
if ($fresh) {
    my $t = (stat $stamp)[9];
    for (@aarFiles) { $fresh = 0 if (stat "$aars/$_")[9] > $t; }
    $fresh = 0 if (stat __FILE__)[9] > $t;
    # A library added or removed since the last run makes the stamp stale too.
    open(my $fh, '<', $stamp) or die;
    my @listed = map { /^aar\t(.*)$/ ? $1 : () } <$fh>;
    close($fh);
    $fresh = 0 if join("\n", sort @listed) ne join("\n", sort @aarFiles);
}
my @resDirs;
my @libPackages;
if ($fresh) {
    open(my $fh, '<', $stamp) or die;
    while (<$fh>) {
        chomp;
        my ($kind, $value) = split /\t/;
        push @resDirs, $value if $kind eq 'res';
        push @libPackages, $value if $kind eq 'package';
    }
    close($fh);
} else {
    load_framework_attrs();
    remove_tree($resRoot);
    remove_tree("$target/aar");
    for my $aar (@aarFiles) {
        (my $artifact = $aar) =~ s/\.aar$//;
        my $dir = "$target/aar/$artifact";
        unzip("$aars/$aar", $dir);
        for my $jar (grep { -f } ("$dir/classes.jar", glob("$dir/libs/*.jar"))) {
            unzip($jar, $classes, '-x', 'META-INF/*', '*module-info.class');
        }
        my %res;
        find({ no_chdir => 1, wanted => sub {
            return unless -f;
            (my $rel = $File::Find::name) =~ s{^\Q$dir\E/}{};
            $res{$rel} = read_file($File::Find::name);
        } }, "$dir/res") if -d "$dir/res";
        my $package = '';
        $package = $1 if -f "$dir/AndroidManifest.xml" && read_file("$dir/AndroidManifest.xml") =~ /package="([^"]+)"/;
        my $hasR = -s "$dir/R.txt";
        push @resDirs, unpack_res($artifact, \%res) if %res;
        push @libPackages, $package if $hasR && $package;
    }
    my %seen;
    @libPackages = grep { !$seen{$_}++ && $_ ne $appPackage } @libPackages;
    open(my $fh, '>', $stamp) or die;
    print $fh "aar\t$_\n" for @aarFiles;
    print $fh "res\t$_\n" for @resDirs;
    print $fh "package\t$_\n" for @libPackages;
    close($fh);
}

# aapt v1 knows the framework of API 29, which has no camera or microphone foreground service
# types: it gets a copy of the manifest without foregroundServiceType (Robolectric reads the
# real one).
my $aaptManifest = "$target/aapt-manifest/AndroidManifest.xml";
my $manifestText = read_file($manifest);
$manifestText =~ s/\s+android:foregroundServiceType="[^"]*"//g;
write_file($aaptManifest, $manifestText);

# aapt: the app's res first (the first match wins), then each library's.
my @cmd = ('aapt', 'package', '-f', '-m', '--auto-add-overlay',
    '-M', $aaptManifest, '-I', $framework, '-J', $gen, '-F', $apk, '-S', "$base/src/main/res");
push @cmd, map { ('-S', $_) } @resDirs;
push @cmd, ('-A', "$base/src/main/assets") if -d "$base/src/main/assets";
remove_tree($gen);
make_path($gen);
system(@cmd) == 0 or die "aapt failed\n";

# The app's R, with its inner classes left open so that each library's R can extend them: a
# library's compiled code reads its R fields with getstatic, which finds them in the superclass.
(my $appDir = $appPackage) =~ s{\.}{/}g;
my $rPath = "$gen/$appDir/R.java";
open(my $rh, '<', $rPath) or die "no $rPath\n";
my $r = do { local $/; <$rh> };
close($rh);
$r =~ s/public static final class (\w+) \{/public static class $1 {/g;
my @inner = $r =~ /public static class (\w+) \{/g;
write_file($rPath, $r);
for my $package (@libPackages) {
    (my $dir = $package) =~ s{\.}{/}g;
    my $src = "package $package;\n\npublic final class R {\n";
    $src .= "    public static final class $_ extends $appPackage.R.$_ {}\n" for @inner;
    $src .= "}\n";
    write_file("$gen/$dir/R.java", $src);
}

write_file("$target/test-classes/com/android/tools/test_config.properties",
    "android_merged_manifest=$manifest\n"
    . "android_resource_apk=$apk\n"
    . "android_custom_package=$appPackage\n");
